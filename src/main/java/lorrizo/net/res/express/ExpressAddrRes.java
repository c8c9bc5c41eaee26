/*
 * One shipping address as read from JSON, with audit fields for who created and changed it, the
 * default flag and whether home delivery is possible.
 */
package lorrizo.net.res.express;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * JSON keys with no matching member are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExpressAddrRes  implements Serializable {

    public String areaCode;
    public String areaName;
    public Date createTime;
    public String creatorId;
    public String creatorType;
    public String id;
    public String modifierId;
    public String modifierType;
    public Date modifyTime;
    public String patId;
    public String name;
    public String mobile;
    public String address;
    public boolean isDefault;
    public boolean enabled;
    public boolean deliveryFlag;//是否可以配送到家

}
