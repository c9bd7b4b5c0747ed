/*
 * Tests the order screen, whose pager holds one fragment per order state, told apart by the
 * "param1" argument ("1" for the unpaid page, "2" for the paid page). Paying the unpaid order
 * opens the pay screen for order 502. With PayService.PAID false it shows a toast and stays open;
 * once PAID is true it finishes with result 100, which moves the pager to page 1. A trial account
 * shows the empty panel without retry, and a paid order's contract opens as a PDF.
 */
package io.students.langrui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.students.langrui.R;
import io.students.langrui.activity.jiangyi.ShowPdfActivity;
import io.students.langrui.activity.my.MyOrderActivity;
import io.students.langrui.adapter.mine.NewPayActivity;
import io.students.langrui.util.SharedPreferencesUtil;
import paystub.PayService;

/** Orders by state, paying one (unpaid, then paid), an order's contracts. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends MineTestBase {

    @After
    public void unpaid() {
        // PAID is a static flag, so it is reset after each test; otherwise the next test would
        // start with payments succeeding.
        PayService.PAID = false;
    }

    private static RecyclerView page(MyOrderActivity orders, String state) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (state.equals(f.getArguments().getString("param1"))) {
                // Each page's list has the same id, so the fragment's own view is searched, not
                // the activity's.
                return f.getView().findViewById(R.id.data_question_bank);
            }
        }
        // Fails the test when no attached fragment has that state.
        throw new AssertionError("no page " + state);
    }

    @Test
    public void payingAnOrderTurnsToThePaidPage() {
        MyOrderActivity orders = open(mineTab(), R.id.order_lin, MyOrderActivity.class);
        RecyclerView unpaid = page(orders, "1");
        await(() -> rows(unpaid) == 1);
        item(unpaid, 0).findViewById(R.id.order_pay).performClick();
        // The pay screen is started for a result, and the test builds it from the recorded intent
        // because Robolectric records started activities without creating them.
        ShadowActivity.IntentForResult started = shadowOf(orders).getNextStartedActivityForResult();
        assertEquals("502", started.intent.getStringExtra("orderid"));
        NewPayActivity pay = Robolectric.buildActivity(NewPayActivity.class, started.intent).setup().get();
        pay.findViewById(R.id.pay_commit).performClick();
        // With PAID still false, committing shows this toast and the pay screen must stay open.
        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());

        PayService.PAID = true;
        // A payment option is tapped before the second commit, which now succeeds and finishes the
        // screen.
        pay.findViewById(R.id.pay_wx).performClick();
        pay.findViewById(R.id.pay_commit).performClick();
        await(pay::isFinishing);
        assertEquals(100, shadowOf(pay).getResultCode());
        // The pay screen's result is handed back with the same code 100, and that result switches
        // the pager to the paid page, index 1.
        shadowOf(orders).receiveResult(started.intent, 100, null);
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void noOrdersShowsTheEmptyPanel() {
        // Uses the trial account's token, whose orders list is expected to be empty.
        SharedPreferencesUtil.getInstance(null).putSP("token", "seed-token-trial");
        MyOrderActivity orders = open(mineTab(), R.id.order_lin, MyOrderActivity.class);
        RecyclerView unpaid = page(orders, "1");
        // The empty panel is found two parents up from the list, in the page's own layout.
        View panel = ((View) unpaid.getParent().getParent()).findViewById(R.id.net_lin);
        TextView text = panel.findViewById(R.id.text_one);
        // The unpaid page must show the empty-orders message with retry hidden, rather than an
        // error.
        await(() -> "暂无订单".equals(text.getText().toString()));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.retry).getVisibility());
    }

    @Test
    public void signedContractOpensAsPdf() {
        MyOrderActivity orders = open(mineTab(), R.id.order_lin, MyOrderActivity.class);
        ((ViewPager) orders.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView paid = page(orders, "2");
        await(() -> rows(paid) == 1);
        item(paid, 0).findViewById(R.id.order_contract).performClick();
        // The contracts open in a dialog whose list loads asynchronously, so the test waits for
        // the dialog, then for its two rows.
        await(() -> ShadowDialog.getLatestDialog() != null);
        RecyclerView contracts = ShadowDialog.getLatestDialog().findViewById(R.id.look_order_content_Recycler);
        await(() -> rows(contracts) == 2);
        // Storage permissions are granted before the contract is tapped, and the PDF screen's
        // intent is then read directly.
        shadowOf(orders.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        item(contracts, 0).performClick();
        Intent pdf = shadowOf(orders).getNextStartedActivity();
        assertEquals(ShowPdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://files.school.example/contract/501.pdf", pdf.getStringExtra("url"));
        assertEquals(3, pdf.getIntExtra("type", 0));
    }
}
