/*
 * Card record returned by the card list call. Unknown JSON fields are skipped, and being
 * Serializable lets it go into a Bundle or Intent extra.
 */
package lorrizo.net.res.hos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 患者信息：yyid 医院id，kh 卡号
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Hzxx implements Serializable {
    public String yyid;
    public String yymc;
    public String kh;
    public String hzid;
}
