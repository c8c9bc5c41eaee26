/*
 * Serializable image-code reply; Jackson ignores unknown fields, so only businessId and codeImage
 * are kept.
 */
package maccount.net.res.help;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CodeImageRes implements Serializable {
	//图形验证码唯一id
	public String businessId;
	//验证码图片（base64）
	public String codeImage;
}
