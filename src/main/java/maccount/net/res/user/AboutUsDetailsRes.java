/*
 * Serializable reply keeping only content; Jackson ignores any other JSON fields.
 */
package maccount.net.res.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AboutUsDetailsRes implements Serializable {
	public String content;
}
