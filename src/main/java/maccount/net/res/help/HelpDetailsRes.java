/*
 * Serializable help detail holding a title and either sourceUrl or content, as newsType indicates;
 * Jackson ignores other fields.
 */
package maccount.net.res.help;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HelpDetailsRes implements Serializable {
	//URL：链接，其它：HTML内容
	public String newsType;
	public String sourceUrl;
	public String title;
	public String content;
}
