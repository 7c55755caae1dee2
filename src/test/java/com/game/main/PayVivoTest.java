/*
 * Checks GameMain's vivo payment flow against the vivo SDK classes on the test classpath: an
 * unpaid order, a paid order, an unknown pay point followed by a quick second tap, a paid order
 * the game never reported that is recovered after login, the forum jump and the order signature.
 * Each test starts a fresh GameMain through VivoTestBase, calls pay, then idles the main looper so
 * the posted answers reach the ICall, which appends one summary line to results.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zl.properties.ICall;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayVivoTest extends VivoTestBase {
    /**
     * One line per ICall answer, in the order the answers arrive; the tests read them by index.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Keeps success, code, price, order number and transaction number, separated by spaces, and
     * drops the activity, s and info arguments, so a line reads like false -2 600 Order12 abc.
     */
    private final ICall call = (Activity activity, boolean success, String code, int price, String s,
                                String cpOrderNumber, String transNo, String info) ->
            results.add(success + " " + code + " " + price + " " + cpOrderNumber + " " + transNo);

    @Test
    public void unpaidOrderToastsAndFailsTheGamesRequest() {
        startGame().pay(1, call);
        idle(10);
        assertEquals("支付失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, results.size());
        // Pay point 1 costs 600 here. With no paid result set first, the order fails with code -2
        // but still carries an order number and a transaction number.
        assertTrue(results.get(0), results.get(0).matches("false -2 600 Order\\d+ \\S+"));
    }

    @Test
    public void paidOrderGivesTheItemAndIsReportedComplete() {
        GameMain game = startGame();
        // 0 is the result the next payment gets, and the test expects it to count as paid.
        VivoUnionSDK.setNextPayResult(0);
        game.pay(2, call);
        idle(10);
        assertTrue(results.get(0), results.get(0).matches("true 0 1200 Order\\d+ \\S+"));
        // Asks for missed orders. No dialog afterwards means the order already reported is not
        // offered again.
        VivoUnionSDK.queryMissOrderResult("any");
        idle(10);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unknownPayPointFailsAndASecondTapWithinASecondIsIgnored() {
        GameMain game = startGame();
        game.pay(99, call);
        // This call comes straight after the failed tap, inside the one-second window, so it gives
        // no answer at all.
        game.pay(1, call);
        idle(10);
        assertEquals(1, results.size());
        // The unknown pay point 99 fails with price 0.
        assertTrue(results.get(0).startsWith("false -2 0 "));
    }

    @Test
    public void missedOrderAfterLoginGivesTheSavedPayPoint() {
        GameMain game = startGame();
        // This order stays unpaid; its answer is results.get(0).
        game.pay(3, call);
        idle(10);
        VivoUnionSDK.setNextPayResult(0);
        // paid, but the game ended before it reported the order
        VivoUnionSDK.payV2(game, new VivoPayInfo.Builder().setCpOrderNo("Order1").setOrderAmount("2000").build(),
                (code, info) -> { });
        // Eight seconds lets the login dialog come up, the same wait AppStart uses. Its positive
        // button logs in, after which the missed order is found.
        idle(8000);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        idle(10);
        // After login a dialog offers the missed order, and the test expects its negative button
        // to deliver the item.
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(tips).getTitle());
        click(tips, AlertDialog.BUTTON_NEGATIVE);
        // The expected 3 is the pay point the earlier pay(3) saved, looked up by Order1, together
        // with the 2000 paid. The transaction part is not checked.
        assertEquals("true 3 2000", results.get(1).substring(0, 11));
        // Clears the dialog record so the null check below only sees a dialog that the second
        // query opens.
        ShadowAlertDialog.reset();
        VivoUnionSDK.queryMissOrderResult("any");
        idle(10);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void forumJumpIsHandedToVivo() {
        startGame().payVivo.setJump();
        // The first log line under the VivoUnionSDK tag must name the forum jump.
        assertTrue(ShadowLog.getLogsForTag("VivoUnionSDK").get(0).msg.contains("FORUM"));
    }

    @Test
    public void orderSignatureFollowsVivosRule() {
        // Keys go in out of order, along with an empty value and the two signature fields, none of
        // which appear in the signed string. The expected sign therefore also checks the sorting
        // and the filtering.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("productName", "金币礼包");
        params.put("appId", "105512345");
        params.put("extUid", "");
        params.put("vivoSignature", "old");
        params.put("signMethod", "MD5");
        params.put("orderAmount", "600");
        params.put("cpOrderNumber", "Order1");
        params.put("productDesc", "获得600金币");
        // md5("appId=105512345&cpOrderNumber=Order1&orderAmount=600&productDesc=获得600金币&productName=金币礼包&" + md5(key))
        assertEquals("cdc93a5d09651dd98e86a8ba64dbabce",
                VivoSignUtils.getVivoSign(params, "a1b2c3d4e5f60718293a4b5c6d7e8f90"));
    }
}
