/*
 * One province, city and district, each a name with its code, passable between screens as
 * Serializable.
 */
package modulebase.db.area.bean;

import java.io.Serializable;

/**
 * 省市区数据项
 */
public class AreaItem implements Serializable {
    public String provinceName;
    public String provinceCode;
    public String cityName;
    public String cityCode;
    public String areaName;
    public String areaCode;
}
