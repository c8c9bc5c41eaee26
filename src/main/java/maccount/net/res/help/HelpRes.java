/*
 * One help or news entry as decoded from a list reply. @JsonIgnoreProperties lets Jackson skip
 * keys not declared here. Counts such as likesCount and viewCount are strings, createTime is a
 * Date, and Serializable lets items be stored as serialized objects.
 */
package maccount.net.res.help;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HelpRes implements Serializable {
	public String authorName;
	public String content;
	public Date createTime;
	public String creatorId;
	public String creatorType;
	public boolean disAgreement;
	public String h5Url;
	public String id;
	public String likesCount;
	public String showIndex;
	public String sourceName;
	public String sourceUrl;
	public String title;
	public String titleCoverImg;
	public String viewCount;
}
