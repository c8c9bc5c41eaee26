/*
 * Runs the coupon-list, address-fence and pharmacy-list tasks with the test class itself as the
 * ApiContext, so every reply lands in the what, result and msg fields through onRequestBack.
 * Success shows up as 9021 with a parsed result, and failure as 9022 with a message. The last test
 * reaches 9022 three ways: a refusal body, a throwing handler and an empty body. Because what
 * doubles as the arrival flag, it is reset to null before each further request.
 */
package modulebase.net.coupon;

import com.retrofits.net.base.ApiContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import modulebase.net.api.ApiConfig;
import modulebase.net.res.coupon.CheckAddressRes;
import modulebase.net.res.coupon.CouponListRes;
import modulebase.net.res.coupon.DrugStoreListRes;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CouponTasksTest implements ApiContext {
    private StandInServer server;
    /**
     * Boxed so that null can mean no callback has arrived yet.
     */
    private Integer what;
    private Object result;
    private String msg;

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        this.what = what;
        this.result = result;
        this.msg = msg;
    }

    @Override
    public void onProgress(int what, String url, String path, long total, long current) {
    }

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    /**
     * Waits for the callback before reading received, so the body checked belongs to the finished
     * request and not an earlier one.
     */
    private String lastService() {
        assertTrue(StandIn.await(() -> what != null));
        return server.received.get(server.received.size() - 1).get("service").getAsString();
    }

    @Test
    public void couponListHandsTheCouponsUsableForTheAmount() {
        CouponListTask task = new CouponListTask(this);
        // With a pay amount of 1500 the server hands back exactly one coupon, reducing by 500.
        task.setPayMoney("1500");
        task.doRequest();
        assertEquals("smarthos.coupon.mycoupon.gyt.list", lastService());
        assertEquals(9021, (int) what);
        // The result is an untyped Object, so the list type is only asserted by this cast.
        List<CouponListRes> coupons = (List<CouponListRes>) result;
        assertEquals(1, coupons.size());
        assertEquals(500, coupons.get(0).reductionMoney);
    }

    @Test
    public void addressCheckHandsWhetherTheAddressIsServed() {
        CheckAddressTask task = new CheckAddressTask(this);
        task.setAddressName("浙江省杭州市西湖区文二路 1 号");
        task.doRequest();
        assertEquals("smarthos.system.fences.include", lastService());
        assertEquals(9021, (int) what);
        assertTrue(((CheckAddressRes) result).include);
    }

    @Test
    public void pharmacyListHandsTheNearestFirst() {
        DrugStoreTask task = new DrugStoreTask(this);
        task.setLanAndLat("120.10,30.29");
        task.doRequest();
        assertEquals("smarthos.system.drugs.pharmacy.list", lastService());
        assertEquals(9021, (int) what);
        List<DrugStoreListRes> stores = (List<DrugStoreListRes>) result;
        assertEquals("城西药房", stores.get(0).pharmacyName);
        // The first store sits at zero distance from the given coordinates, formatted with one
        // decimal and a Km suffix.
        assertEquals("0.0Km", stores.get(0).distanceFormat);
    }

    @Test
    public void refusalsServerErrorsAndEmptyBodiesReachTheFailureCode() throws Exception {
        StandInServer broken = new StandInServer().start(0);
        // A well-formed body with a nonzero code counts as a refusal: msg carries the server's
        // text and result stays null.
        broken.on("smarthos.coupon.mycoupon.gyt.list", (b, s) -> "{\"code\":-1,\"msg\":\"请先登录\"}");
        broken.on("smarthos.system.fences.include", (b, s) -> {
            throw new IllegalStateException("down");
        });
        broken.on("smarthos.system.drugs.pharmacy.list", (b, s) -> "");
        ApiConfig.baseUrl = broken.baseUrl();
        try {
            // Built without any setters, because only the reply code and message matter on these
            // failure paths.
            new CouponListTask(this).doRequest();
            assertTrue(StandIn.await(() -> what != null));
            assertEquals(9022, (int) what);
            assertEquals("请先登录", msg);
            assertNull(result);

            // Cleared so the next await waits for the new reply instead of seeing the previous
            // code at once.
            what = null;
            new CheckAddressTask(this).doRequest();
            assertTrue(StandIn.await(() -> what != null));
            assertEquals(9022, (int) what);
            assertEquals("服务器繁忙，请稍后再试", msg);

            what = null;
            new DrugStoreTask(this).doRequest();
            assertTrue(StandIn.await(() -> what != null));
            assertEquals(9022, (int) what);
        } finally {
            broken.stop();
            StandIn.server();
        }
    }
}
