/*
 * Serializable reply with just a success flag; unknown JSON fields are ignored.
 */
package maccount.net.res.help;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VarifyCodeImageRes implements Serializable {
	public boolean success;
}
