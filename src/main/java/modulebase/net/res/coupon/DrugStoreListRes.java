package modulebase.net.res.coupon;

/**
 * Unlike the other response types here, this one has no ignoreUnknown annotation. Coordinates and
 * distances all arrive as strings.
 */
public class DrugStoreListRes {
/**
 * pharmacyName	String			药店名字		药店名字
 pharmacyAddress		String			药店地址		药店地址
 pharmacyPhone	String			药店电话		药店电话
 longitude			String			经度		经度
 id			String			id		id
 latitude			String			纬度		纬度
 distanceFormat				String			格式化	距离	单位：Km 格式化	距离	单位：Km
 distance				String			距离	距离
 */

    /**
     * pharmacyName	String			药店名字		药店名字
     * pharmacyAddress		String			药店地址		药店地址
     */

    public String pharmacyName;
    public String pharmacyAddress;
    public String pharmacyPhone;
    public String longitude;
    public String id;
    public String latitude;
    public String distanceFormat;
    public String distance;
}
