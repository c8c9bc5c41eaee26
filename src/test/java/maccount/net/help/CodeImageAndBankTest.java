/*
 * Drives two account requests against the StandIn server and checks what comes back through the
 * shared ApiContext callback or a request listener. Every onRequestBack call appends its what
 * code, result and message to results, so await(n) waits until n callbacks have arrived and
 * returns the nth. The picture-code test therefore relies on its three requests answering in
 * order. The bank test reads results through a listener instead, and replaces the server handler
 * to force a failure.
 */
package maccount.net.help;

import com.retrofits.net.base.ApiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import maccount.net.bank.BankUrlRequest;
import maccount.net.res.construction_bank.BankUrlRes;
import maccount.net.res.help.CodeImageRes;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CodeImageAndBankTest {
    /**
     * Each entry is {what, result, msg}, and the other argument is dropped; entries pile up across
     * requests, so a callback's index is its arrival order.
     */
    private final List<Object[]> results = new ArrayList<>();
    private final ApiContext context = new ApiContext() {
        @Override
        public void onRequestBack(int what, Object result, String msg, String other) {
            results.add(new Object[]{what, result, msg});
        }

        @Override
        public void onProgress(int what, String url, String path, long total, long current) {
        }
    };

    /**
     * Fails the test if fewer than n callbacks arrive in time; n counts from 1, so await(2)
     * returns results.get(1).
     */
    private Object[] await(int n) {
        assertTrue(StandIn.await(() -> results.size() >= n));
        return results.get(n - 1);
    }

    @Test
    public void pictureCodeIsMadeForThePhoneAndOnlyItsAnswerPasses() {
        StandInServer server = StandIn.server();
        CodeImageRequest image = new CodeImageRequest(context);
        image.setPatMobile("13800000001");
        image.doRequest();
        CodeImageRes code = (CodeImageRes) await(1)[1];
        assertTrue(code.codeImage.startsWith("iVBOR"));
        // The server keeps picture codes by businessId as text with the answer after the first
        // colon, and split(":")[1] takes that part.
        String answer = ((Map<String, String>) server.state.get("account.pictureCodes")).get(code.businessId).split(":")[1];
        VerifyCodeImageRequest check = new VerifyCodeImageRequest(context);
        // Appending "0" makes the answer wrong without picking another value; this attempt must
        // give 8004 before the real answer gives 8003.
        check.checkCode("13800000001", code.businessId, answer + "0");
        check.doRequest();
        assertEquals(8004, await(2)[0]);
        check.checkCode("13800000001", code.businessId, answer);
        check.doRequest();
        assertEquals(8003, await(3)[0]);
    }

    @Test
    public void bankPageUrlIsFetchedAndAServerErrorIsAnError() {
        StandInServer server = StandIn.server();
        BankUrlRes[] res = new BankUrlRes[1];
        String[] error = new String[1];
        BankUrlRequest request = new BankUrlRequest(context);
        request.setListener(new BankUrlRequest.ResultListener() {
            @Override
            public void onSuccess(Object response) {
                res[0] = (BankUrlRes) response;
            }

            @Override
            public void onError(String message) {
                error[0] = message;
            }
        });
        request.doRequest();
        assertTrue(StandIn.await(() -> res[0] != null));
        assertEquals("https://h5.example.com/bank/index.html", res[0].obj);

        // Replacing this service's handler makes the next request throw on the server, and the
        // request must then report through onError, not onSuccess.
        server.on("smarthos.home.ccb.h5", (b, s) -> {
            throw new IllegalStateException("down");
        });
        request.doRequest();
        assertTrue(StandIn.await(() -> error[0] != null));
    }
}
