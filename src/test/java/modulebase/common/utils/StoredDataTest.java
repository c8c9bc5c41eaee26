/*
 * Checks that StoredData gives back stored values typed as the caller's variable, that NetConfig's
 * token is returned after being set and is null after being set to null, and that IdCardUtil reads
 * gender and age from 18- and 15-digit numbers.
 */
package modulebase.common.utils;

import com.library.baseui.utils.common.IdCardUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import modulebase.net.base.NetConfig;
import modulebase.net.res.pat.UserPat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StoredDataTest {

    @Test
    public void storedValuesComeBackAsTheirOwnTypeUntilCleared() {
        UserPat user = new UserPat();
        user.id = "u1";
        user.patName = "张三";
        StoredData.put(StoredData.KEY_USER, user);
        StoredData.put(StoredData.historyKey, new ArrayList<>(Arrays.asList("阿莫西林", "布洛芬")));
        NetConfig.setToken("t-1");

        // get is generic, so the result type comes from the assignment; the stored list keeps its
        // element order.
        UserPat stored = StoredData.get(StoredData.KEY_USER);
        assertEquals("张三", stored.patName);
        ArrayList<String> history = StoredData.get(StoredData.historyKey);
        assertEquals("布洛芬", history.get(1));
        assertEquals("t-1", NetConfig.getToken());

        NetConfig.setToken(null);
        assertNull(NetConfig.getToken());
    }

    @Test
    public void idCardGivesGenderAndAgeFor18And15Digits() {
        // Age is measured against the current year, so a birth year of 1990 gives this year minus
        // 1990 for both number lengths.
        int years = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        assertEquals("男", IdCardUtil.getGender("330102199001011234"));
        assertEquals(years, IdCardUtil.getAge("330102199001011234"));
        assertEquals("女", IdCardUtil.getGender("330102900101122"));
        // The 15-digit form holds the year as two digits, here 90, which must be read as 1990.
        assertEquals(years, IdCardUtil.getAge("330102900101122"));
        // A number of neither length must give age 0.
        assertEquals(0, IdCardUtil.getAge("1234"));
    }
}
