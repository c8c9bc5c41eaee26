/*
 * One about-us entry with id, title, h5Url and disAgreement, Serializable, with unknown fields
 * skipped by Jackson.
 */
package maccount.net.res.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AboutUsRes implements Serializable {
	public String id;
	public String title;
	public String h5Url;
	public boolean disAgreement;
}
