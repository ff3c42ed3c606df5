/*
 * Checks the app's pure helper rules with fixed inputs and exact expected results: phone and
 * ID-card validation, decimal money arithmetic and the money input filter, weekday and
 * month-length lookups, fastjson parsing of the reply envelope, first-letter grouping and MD5
 * digests. Only the filter case needs an Android view, which is built from the runtime
 * application.
 */
package com.belneto.zhongpai;

import android.text.InputFilter;
import android.widget.EditText;

import com.alibaba.fastjson.TypeReference;
import com.belneto.zhongpai.bean.AuctionsBean;
import com.belneto.zhongpai.bean.ListBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.utils.DateUtils;
import com.belneto.zhongpai.utils.DoubleUtil;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.MD5;
import com.belneto.zhongpai.utils.MoneyValueFilter;
import com.belneto.zhongpai.utils.PinyinUtils;
import com.belneto.zhongpai.utils.ValidationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on (issue 5): validation, money, calendar days, the reply envelope, first letters, MD5. */
@RunWith(AppTestRunner.class)
public class RulesTest {

    @Test
    public void phoneAndIdCardValidation() {
        assertTrue(ValidationUtil.isMobile("13800000000"));
        assertTrue(ValidationUtil.isMobile("19912345678"));
        for (String bad : new String[]{"12800000000", "1380000000", "138000000001", "1380000000a", ""}) {
            assertFalse(bad, ValidationUtil.isMobile(bad));
        }
        // isIDCard returns an empty string for a valid number and a message otherwise; a
        // lower-case x check character passes just like X.
        assertEquals("", ValidationUtil.isIDCard("11010519491231002X"));
        assertEquals("", ValidationUtil.isIDCard("11010519491231002x"));
        assertEquals("", ValidationUtil.isIDCard("440304199001011233"));
        // wrong check digit, 17 digits, 30 February, born in 2099 (each with its right check digit)
        for (String bad : new String[]{"110105194912310021", "11010519491231002", "110105194902300020", "110105209912310029"}) {
            assertFalse(bad, ValidationUtil.isIDCard(bad).isEmpty());
        }
    }

    @Test
    public void moneyMathsAndInput() {
        // A delta of 0 demands exact results; plain double addition would give 0.30000000000000004
        // for this sum.
        assertEquals(0.3, DoubleUtil.add(0.1, 0.2), 0);
        assertEquals(0.1, DoubleUtil.sub(1.0, 0.9), 0);
        assertEquals(4.2, DoubleUtil.mul(3, 1.4), 0);
        // Two-place rounding goes half up: 15.005 becomes 15.01 and 0.995 carries over to 1.0.
        assertEquals(15.01, DoubleUtil.getTwoDecimal(15.005), 0);
        assertEquals(1.0, DoubleUtil.getTwoDecimal(0.995), 0);
        assertEquals("10000000.00", DoubleUtil.doubleTransform(1.0E7));
        // Worked chain: 1500 × 1.4 = 2100, then × 7.12 = 14952, which is rounded and formatted
        // with two decimals and no exponent.
        assertEquals("14952.00", DoubleUtil.doubleTransform(DoubleUtil.getTwoDecimal(DoubleUtil.mul(DoubleUtil.mul(1500, 1.4), 7.12))));

        EditText money = new EditText(RuntimeEnvironment.getApplication());
        money.setFilters(new InputFilter[]{new MoneyValueFilter()});
        // Each input is typed one character at a time. The filter refuses a leading dot and drops
        // a third decimal, a letter or a second dot.
        String[][] typed = {{".5", "5"}, {"12.345", "12.34"}, {"1a2", "12"}, {"0.5.1", "0.51"}};
        for (String[] t : typed) {
            money.setText("");
            for (char ch : t[0].toCharArray()) {
                money.getText().append(ch);
            }
            assertEquals(t[0], t[1], money.getText().toString());
        }
        // Deleting the last digit of 0.51 is not blocked by the filter.
        money.getText().delete(3, 4);
        assertEquals("0.5", money.getText().toString());
    }

    @Test
    public void calendarDays() {
        // the drawers leave getDayOfWeek(y, m, 1) - 1 blanks before the 1st, Sunday first
        assertEquals(1, DateUtils.getDayOfWeek(2024, 9, 1));
        // Numbering runs from Sunday = 1 to Saturday = 7, so (2025, 2, 1) giving 7 means six
        // blanks before the 1st.
        assertEquals(7, DateUtils.getDayOfWeek(2025, 2, 1));
        assertEquals(4, DateUtils.getDayOfWeek(2025, 12, 31));
        assertEquals(29, DateUtils.getDayOfMonth(2024, 2));
        // 2100 is divisible by 100 but not by 400, so it is not a leap year, while 2024 is.
        assertEquals(28, DateUtils.getDayOfMonth(2100, 2));
        assertEquals(30, DateUtils.getDayOfMonth(2025, 4));
        assertEquals(31, DateUtils.getDayOfMonth(2025, 12));
    }

    @Test
    public void replyEnvelopeParsing() {
        // The anonymous subclass keeps the nested generic type at runtime, so fastjson can build
        // the envelope, the page and the lot list.
        TypeReference<OkGoBean<ListBean<List<AuctionsBean>>>> type = new TypeReference<OkGoBean<ListBean<List<AuctionsBean>>>>() {
        };
        assertNull(JsonHelper.parse(null, type));
        assertNull(JsonHelper.parse("", type));
        OkGoBean<ListBean<List<AuctionsBean>>> page = JsonHelper.parse("{\"code\":\"200\",\"message\":\"成功\",\"data\":"
                + "{\"current\":1,\"total\":5,\"data\":[{\"id\":\"302\",\"auctionThumPic\":\"p.png\",\"isAttention\":\"1\"}]}}", type);
        assertEquals(5, page.getData().getTotal());
        AuctionsBean first = page.getData().getData().get(0);
        assertEquals("302 p.png 1", first.getId() + " " + first.getAuctionThumPic() + " " + first.getIsAttention());
        // An error reply with null data still parses, and the code keeps its leading zeros because
        // it is read as a string.
        OkGoBean<ListBean<List<AuctionsBean>>> error = JsonHelper.parse("{\"code\":\"0002\",\"message\":\"登录超时\",\"data\":null}", type);
        assertEquals("0002", error.getCode());
        assertNull(error.getData());
    }

    @Test
    public void firstLettersAndMd5() {
        // Latin names give their upper-cased first letter and Chinese names their pinyin initial.
        // A leading digit or an empty name gives #.
        String[][] names = {{"Avalon Auctions", "A"}, {"meridian House", "M"}, {"中拍", "Z"}, {"澳门拍卖", "A"}, {"1st", "#"}, {"", "#"}};
        for (String[] n : names) {
            assertEquals(n[0], n[1], PinyinUtils.getNickFirstLetter(n[0]));
        }
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.get32MD5Str("123456"));
        // The non-ASCII case also pins the byte encoding used before hashing, since another
        // charset would change the digest.
        assertEquals("15e147ee9b0b229d6fd5afba042edab8", MD5.get32MD5Str("中拍"));
    }
}
