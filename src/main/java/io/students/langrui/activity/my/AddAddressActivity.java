/*
 * Screen for adding a shipping address, or for editing or deleting an existing one, chosen by the
 * "type" intent extra. Four filled flags control whether the commit button is enabled. Text
 * watchers on the name, phone and detail fields set three of them, and the area picker or edit
 * mode sets the fourth. The area list is parsed from a JSON asset on a background task the first
 * time the picker is opened. Commit, update and delete each send the stored token and a field map
 * through AddressPresenter, and the reply comes back in onScuess or onFaile.
 */
package io.students.langrui.activity.my;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.google.gson.Gson;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.my.AddressListBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.mine.AddressPresenter;
import io.students.langrui.util.EncodingUtils;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;
import io.students.langrui.view.SettingItemView;
import io.students.langrui.view.wheel.CityPickerDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

//添加/修改收货地址页
public class AddAddressActivity extends BaseActivity implements Contract.BaseView {

	//为0则是添加收货地址，1为修改地址信息
	private int type;

	//收件人姓名/手机/所在地区/详细地址
	@BindView(R.id.consignee)
	TextView consignee;
	@BindView(R.id.ed_name)
	EditText edName;
	@BindView(R.id.consignee_phone)
	TextView consigneePhone;
	@BindView(R.id.ed_phone)
	EditText edPhone;
	@BindView(R.id.consignee_address)
	TextView consigneeAddress;
	@BindView(R.id.ed_address)
	EditText edAddress;
	@BindView(R.id.consignee_detail)
	TextView consigneeDetail;
	@BindView(R.id.ed_detail_address)
	EditText edDetailAddress;
	@BindView(R.id.commit)
	TextView commit;
	@BindView(R.id.defaults)
	TextView defaults;
	@BindView(R.id.tv_choose_loca)
	SettingItemView tvChooseLoca;
	@BindView(R.id.rl_select_address)
	RelativeLayout rlSelectAddress;
	@BindView(R.id.switch_address)
	Switch switchAddress;
	@BindView(R.id.im_back)
	RelativeLayout imBack;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.toolbar_right_test)
	TextView toolbarRightTest;

	/**
	 * getSubmit enables commit only when all four flags are true.
	 */
	private boolean nameFilled, phoneFilled, areaFilled, detailFilled;//姓名/手机/所在地区/详细地址
	/**
	 * Area names sent as pro_name, city_name and area_name. They start null in add mode and get
	 * values only from the picker, which is also the only thing that sets areaFilled there.
	 */
	private String provice, city, country;
	//1为选中，2为未选中
	private int isdefault = 2;
	private Province province;
    private ArrayList<Province> provinces;
    /**
     * The current or last area-loading task, kept so that a tap during loading does not start a
     * second load.
     */
    private InitAreaTask areaTask;
	/**
	 * Server id of the address being edited, sent by update and delete; it stays 0 in add mode.
	 */
	private int id;

	@Override
	protected void iView() {
		toolbarTitle.setText("添加收货地址");
		// Maps the switch to the server's is_default codes: checked gives 1, unchecked gives 2.
		switchAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isCheckd) {
				if (isCheckd) {
					isdefault = 1;
					Log.e("tag", "onCheckedChanged: " + "已选中");
				} else {
					isdefault = 2;
					Log.e("tag", "onCheckedChanged: " + "未选中");
				}
			}
		});
	}

	@Override
	protected void InitializationData() {
		Intent intent = getIntent();
		AddressListBean.DataBean dataBean = (AddressListBean.DataBean) intent.getSerializableExtra("databean");
		// A missing extra defaults to 0, which is add mode.
		type = intent.getIntExtra("type", 0);
		// In edit mode the "databean" extra must be present, because its getters are called
		// without a null check.
		if (type == 1) {
			provice = dataBean.getPro_name();
			city = dataBean.getCity_name();
			country = dataBean.getArea_name();
			id = dataBean.getId();
			String detail = dataBean.getDetail();
			int isDefault = dataBean.getIs_default();
			String name = dataBean.getName();
			String phone = dataBean.getPhone();
			// Prefilled values count as filled, so the button can be enabled directly below
			// without running getSubmit.
			nameFilled = true;
			phoneFilled = true;
			areaFilled = true;
			detailFilled = true;
			edName.setText(name);
			edPhone.setText(phone);
			edAddress.setText(provice + city + country);
			tvChooseLoca.setItemTip(provice + city + country);
			tvChooseLoca.setItemTipColor(R.color.use_black);
			edDetailAddress.setText(detail);
			if (isDefault == 1) {
				switchAddress.setChecked(true);
				switchAddress.setTrackDrawable(getResources().getDrawable(R.drawable.switch_selector_green));
			} else {
				switchAddress.setChecked(false);
				switchAddress.setTrackDrawable(getResources().getDrawable(R.drawable.switch_selector_green));
			}
			commit.setEnabled(true);
			commit.setBackground(getResources().getDrawable(R.drawable.origin_submit));
			toolbarRightTest.setVisibility(View.VISIBLE);
			toolbarRightTest.setText("删除");
		}
		// The watchers are attached after the prefill above, so those setText calls do not run
		// them.
		edName.addTextChangedListener(listener(edName));
		edPhone.addTextChangedListener(listener(edPhone));
		// This field has no branch in the watcher. Typing here never changes areaFilled, which only
		// the picker or edit mode sets.
		edAddress.addTextChangedListener(listener(edAddress));
		edDetailAddress.addTextChangedListener(listener(edDetailAddress));
		// Stays empty until InitAreaTask fills it; the picker's click handler checks its size to
		// decide whether to load or to show.
		provinces = new ArrayList<>();
		addAddressAreaData();
	}

	/**
	 * The only check here is length: a phone of 10 characters shows the format toast and sends
	 * nothing. The other fields are already non-empty, because commit is disabled otherwise.
	 */
	public void addAddress(){
		String name = edName.getText().toString();
		String phone = edPhone.getText().toString();
		String detail = edDetailAddress.getText().toString();
		if (phone.length()!=11) {
			ToastUtil.showText(AddAddressActivity.this, "手机号格式不正确");
			return;
		}
		// The stored token goes in the Authorization header of every address request.
		String token = SharedPreferencesUtil.getInstance(AddAddressActivity.this).getSP("token");
		AddressPresenter presenter =new AddressPresenter(AddAddressActivity.this);
		Map<String, Object> head = new HashMap<>();
		head.put("Authorization", token);
		Map<String, Object> map = new HashMap<>();
		map.put("name", name);
		map.put("phone", phone);
		map.put("pro_name", provice);
		map.put("city_name", city);
		map.put("area_name", country);
		map.put("detail", detail);
		map.put("is_default", isdefault);
		presenter.addAddress(head, map);
	}
	/**
	 * Same body as addAddress plus the address id, so the server updates that record instead of
	 * creating one.
	 */
	public void updateAddress(){
		String name = edName.getText().toString();
		String phone = edPhone.getText().toString();
		String detail = edDetailAddress.getText().toString();
		if (phone.length()!=11) {
			ToastUtil.showText(AddAddressActivity.this, "手机号格式不正确");
			return;
		}
		String token = SharedPreferencesUtil.getInstance(AddAddressActivity.this).getSP("token");
		AddressPresenter presenter =new AddressPresenter(AddAddressActivity.this);
		Map<String, Object> head = new HashMap<>();
		head.put("Authorization", token);
		Map<String, Object> map = new HashMap<>();
		map.put("name", name);
		map.put("phone", phone);
		map.put("pro_name", provice);
		map.put("city_name", city);
		map.put("area_name", country);
		map.put("detail", detail);
		map.put("is_default", isdefault);
		map.put("id",id);
		Log.e("tag", "updateAddress: "+id );
		presenter.updateAddress(head, map);
	}
	/**
	 * Sends only the id. The reply arrives in onScuess like the others, so a successful delete
	 * also closes the screen.
	 */
	public void deleteAddress(){
		String token = SharedPreferencesUtil.getInstance(AddAddressActivity.this).getSP("token");
		AddressPresenter presenter =new AddressPresenter(AddAddressActivity.this);
		Map<String, Object> head = new HashMap<>();
		head.put("Authorization", token);
		Map<String, Object> map = new HashMap<>();
		map.put("id",id);
		presenter.deleteAddress(head, map);
	}
	/**
	 * 选择地区方法
	 */
	private void addAddressAreaData() {
		tvChooseLoca.setOnItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Area data loads on the first tap. If loading leaves the list empty, every later
				// tap tries again; a tap while it loads starts no second load.
				if (provinces.size() > 0) {
					showAddressDialog();
				} else if (areaTask == null || areaTask.getStatus() == AsyncTask.Status.FINISHED) {
					areaTask = new InitAreaTask(AddAddressActivity.this);
					areaTask.execute(0);
				}
			}
		});
	}

	/**
	 * 监听字段输入状态
	 */
	private TextWatcher listener(final View view) {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (view == edName) {
					//姓名部分
					nameFilled = s.length() <= 0 ? false : true;
					String name = edName.getText().toString();
					// Strips everything except the middle dot and characters in U+4E00–U+9FA5, so
					// "张a三" becomes "张三". The setText below runs this watcher again. That second
					// pass finds nothing to strip, which ends the loop, and it recomputes
					// nameFilled from the stripped text.
					Pattern pattern = Pattern.compile("[^·\\u4E00-\\u9FA5]");
					Matcher matcher = pattern.matcher(name);
					String stripped = matcher.replaceAll("");
					if (!name.equals(stripped)) {
						edName.setText(stripped);
					}
				} else if (view == edPhone) {
					// Only emptiness is tracked here; the 11-character rule is applied on commit.
					phoneFilled = s.length() <= 0 ? false : true;
					String phone = edPhone.getText().toString();

				} else if (view == edDetailAddress) {
					detailFilled = s.length() <= 0 ? false : true;
					String detail = edDetailAddress.getText().toString();

				}

				// Runs after every edit, including edits to edAddress, which changes no flag.
				getSubmit();
			}

		};

	}

	/**
	 * Recomputes the button from the four flags and swaps its background to match the enabled
	 * state.
	 */
	public void getSubmit() {
		boolean enabled;

		if (nameFilled && phoneFilled && areaFilled && detailFilled) {
			enabled = true;
		} else {
			enabled = false;
		}

		commit.setEnabled(enabled);
		if (enabled) {
			commit.setBackground(getResources().getDrawable(R.drawable.origin_submit));
		} else {
			commit.setBackground(getResources().getDrawable(R.drawable.no_origin_submit));
		}

	}

	public void getPopAgreement(String tip, String confirm, String cancel, int agreemnetType, String name) {
		// 使用Dialog、设置style
		final Dialog dialog;
		View view = null;
		// Not cancelable, so back and outside taps do nothing; only the two buttons close the
		// dialog.
		boolean isCancelable = false;
		view = LayoutInflater.from(this).inflate(R.layout.web_diaglog, null);

		final AlertDialog.Builder builder =
				new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
		builder.setView(view);

		builder.setCancelable(isCancelable);

		dialog = builder.create();

		TextView yesBtn = view.findViewById(R.id.yes_btn);
		TextView noBtn = view.findViewById(R.id.no_btn);
		TextView title = view.findViewById(R.id.title);
		TextView nameText = view.findViewById(R.id.name);

		nameText.setText(name);
		title.setText(tip);
		yesBtn.setText(confirm);
		noBtn.setText(cancel);

		yesBtn.setOnClickListener(v -> {
			dialog.dismiss();
		});

		// This button runs the delete. The caller passes its confirm label as the cancel text, so
		// the button that performs the delete reads "确定".
		noBtn.setOnClickListener(v -> {
			// 删除地址
			deleteAddress();
			dialog.dismiss();
		});
		dialog.show();
		// 要放在show之后
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

	}

	/**
	 * Only commit, back and the toolbar's right text do anything; the other ids fall through with
	 * no action.
	 */
	@OnClick({R.id.switch_address, R.id.consignee_detail,
			R.id.ed_detail_address, R.id.commit, R.id.im_back, R.id.toolbar_right_test})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.switch_address:

				break;
			case R.id.consignee_detail:
				break;
			case R.id.ed_detail_address:
				break;
			case R.id.commit:
				// Edit mode updates the existing record; any other type adds a new one.
				if (type == 1) {
					updateAddress();
				} else {
					addAddress();
				}
				break;
			case R.id.im_back:
				finish();
				break;
			case R.id.toolbar_right_test:
				// The cancel label goes in the confirm slot and the confirm label in the cancel
				// slot, matching the button roles set in getPopAgreement.
				getPopAgreement("确定要删除该收货地址吗?", "取消", "确定", 2, "删除地址");
				break;
		}
	}

	@Override
	public void onScuess(Object data) {
		// Only RegistBean replies are handled. err 0 closes the screen for add, update and delete
		// alike; any other value shows the server's msg.
		if (data instanceof RegistBean){
			RegistBean registBean = (RegistBean) data;
			int err = registBean.getErr();
			String msg = registBean.getMsg();
			if (err==0) {
				Object data1 = registBean.getData();
				finish();
			}else {
				ToastUtil.showText(AddAddressActivity.this,msg);
			}
		}
	}

	@Override
	public void onFaile(String msg) {
	// Passes the failure message to the base class's netError.
	netError (msg);
	}



	/**
	 * 显示城市选择对话框
	 */
	private void showAddressDialog() {
		CityPickerDialog picker = new CityPickerDialog(this, provinces, null, null, null, new CityPickerDialog.onCityPickedListener() {
			@Override
			public void onPicked(Province province, City city, County county) {
				StringBuilder address = new StringBuilder();
				AddAddressActivity.this.province = province;
				// A missing level becomes an empty string, so a pick with no county shows and
				// sends only the province and city names joined together.
				AddAddressActivity.this.provice = province != null ? province.getAreaName() : "";
				AddAddressActivity.this.city = city != null ? city.getAreaName() : "";
				AddAddressActivity.this.country = county != null ? county.getAreaName() : "";
				if (AddAddressActivity.this.country != null) {
					address.append(provice + AddAddressActivity.this.city + country);
				} else {
					address.append(provice + AddAddressActivity.this.city);
				}
				tvChooseLoca.setItemTip(address.toString());
				tvChooseLoca.setItemTipColor(R.color.use_black);
				// In add mode this is the only place areaFilled becomes true, so commit cannot be
				// enabled before an area is picked.
				areaFilled = true;
				getSubmit();
			}
		});

		picker.show();
	}

	/**
	 * 城市数据初始化任务
	 */
	private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {
		Context mContext;

		Dialog progressDialog;

		public InitAreaTask(Context context) {
			this.mContext = context;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(Integer... params) {

			InputStream input = null;
			try {
				// The asset holds a JSON array with one province object per element.
				input = mContext.getResources().getAssets().open("addresses.txt");
				// 获取解析
				byte[] buffer = new byte[input.available()];
				input.read(buffer);
				String text = EncodingUtils.getString(buffer, "UTF-8");

				JSONArray provincesJson = new JSONArray(text);
				Gson gson = new Gson();
				// Each element is converted to a Province with Gson. An element that fails is
				// skipped, so a partly readable file still yields a usable list.
				for (int i = 0; i < provincesJson.length(); i++) {
					try {
						provinces.add(gson.fromJson(provincesJson.getString(i), Province.class));
					} catch (Exception e) {
					}
				}
				return true;
			} catch (Exception e) {
				return false;
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Decides by the list's size, not by the returned flag. A parse error after some
			// provinces were added still opens the picker.
			if (provinces.size() > 0) {
				showAddressDialog();
			} else {
				Toast.makeText(mContext, "数据初始化失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public int getActivityLayoutId() {
		// Layout inflated by the base activity for this screen.
		return R.layout.activity_edit_address;
	}
}
