/*
 * Tests the address screens reached from the Mine tab: adding an address with the region picker
 * and the default switch, refusing a short phone number, and deleting from the edit screen. Each
 * test starts from the single address the stub server is seeded with, id 1 and owner 王同学, and
 * checks the result in the server's address table. Navigation and lookups go through the
 * MineTestBase helpers open, next, rows, item and row.
 */
package io.students.langrui.mine;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.students.langrui.R;
import io.students.langrui.activity.my.AddAddressActivity;
import io.students.langrui.activity.my.MyAddressActivity;
import io.students.langrui.view.wheel.CityPickerDialog;
import stubserver.Store;

/** The address list, add with the region picker, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends MineTestBase {

    @Test
    public void addAddressWithRegionAsDefault() {
        MyAddressActivity list = open(mineTab(), R.id.address_lin, MyAddressActivity.class);
        RecyclerView rows = list.findViewById(R.id.address_list);
        // The list must show the one seeded address before adding, so the later counts start from
        // a known state.
        await(() -> rows(rows) == 1);
        AddAddressActivity add = open(list, R.id.address_add, AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.ed_name)).setText("李四");
        ((EditText) add.findViewById(R.id.ed_phone)).setText("13911112222");
        ((EditText) add.findViewById(R.id.ed_detail_address)).setText("人民路8号");
        ((Switch) add.findViewById(R.id.switch_address)).setChecked(true);
        add.findViewById(R.id.tv_choose_loca).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog);
        // button1 is the dialog's positive button; accepting without turning the wheels keeps the
        // picker's current region, which the assertions below expect to be 北京市 and 东城区.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        add.findViewById(R.id.commit).performClick();
        // The screen finishes after the server accepts the address.
        await(add::isFinishing);
        java.util.Map<String, Object> added = row("addresses", "name", "李四");
        assertEquals("北京市东城区", added.get("pro_name") + "" + added.get("area_name"));
        assertEquals(1, Store.num(added.get("is_default")));
        // Making the new address the default demotes the seeded one from 1 to 2.
        assertEquals(2, Store.num(row("addresses", "id", 1).get("is_default")));
    }

    @Test
    public void shortPhoneIsRefused() {
        // Built on its own, without the list screen, because only the phone check is under test.
        AddAddressActivity add = org.robolectric.Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.ed_phone)).setText("1391111222");
        add.addAddress();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // The seeded row is still the only one, so the refused number never reached the server.
        assertEquals(1, server.store().table("addresses").size());
    }

    @Test
    public void editScreenDeletesTheAddress() {
        MyAddressActivity list = open(mineTab(), R.id.address_lin, MyAddressActivity.class);
        RecyclerView rows = list.findViewById(R.id.address_list);
        await(() -> rows(rows) == 1);
        // The edit button of the first row opens the add screen filled with that address.
        item(rows, 0).findViewById(R.id.bianji).performClick();
        AddAddressActivity edit = next(list, AddAddressActivity.class);
        assertEquals("王同学", ((EditText) edit.findViewById(R.id.ed_name)).getText().toString());
        // The toolbar's right-hand button starts the delete with a confirmation dialog.
        edit.findViewById(R.id.toolbar_right_test).performClick();
        // In this dialog the no_btn button carries the delete, as the empty table afterwards
        // shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.no_btn).performClick();
        await(edit::isFinishing);
        assertEquals(0, server.store().table("addresses").size());
    }
}
