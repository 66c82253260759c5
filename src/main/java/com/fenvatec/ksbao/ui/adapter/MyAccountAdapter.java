/*
 * Lists a user's orders, one row per Course in the data source, showing either an
 * already-recharged order or a pending one whose recharge code can be activated or copied. getView
 * inflates a row once, caches its child views in a MyAccountViewHolder stored as the row's tag,
 * and rebinds text, images and visibility on every call. Pending rows attach fresh activation and
 * copy listeners plus one shared touch listener for the pressed background.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.model.Course;
import com.fenvatec.ksbao.model.TreeNode;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public final class MyAccountAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	private Course dataSource;
	private String passport;

	public MyAccountAdapter(Context context, Course dataSource, String passport) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.dataSource = dataSource;
		this.passport = passport;
	}

	@Override
	public int getCount() {
		// The count is read from the data source's live item list on every call.
		return dataSource.getItems().size();
	}

	@Override
	public Object getItem(int itemPosition) {
		return dataSource.getItems().get(itemPosition);
	}

	@Override
	public long getItemId(int itemPosition) {
		// Items must be castable to TreeNode here and to Course in getView; the id is the node's
		// hash code rather than its position.
		TreeNode node = (TreeNode) dataSource.getItems().get(itemPosition);
		return node.hashCode();
	}

	@Override
	public View getView(int itemPosition, View convertView, ViewGroup parent) {
		MyAccountViewHolder holder;
		if (convertView == null) {
			holder = new MyAccountViewHolder(this);
			convertView = inflater.inflate(R.layout.item_my_account, null);
			convertView.setTag(holder);
			// 获取控件对象
			holder.headImage = (ImageView) convertView.findViewById(R.id.ImageView01);
			holder.orderIcon = (ImageView) convertView.findViewById(R.id.imageView1);
			// 订单号
			holder.orderNoView = (TextView) convertView
					.findViewById(R.id.textView_order_no);
			// 充值科目
			holder.subjectView = (TextView) convertView.findViewById(R.id.textView_subject);
			// 立即激活（文字下划线）
			holder.activateView = (TextView) convertView
					.findViewById(R.id.textView_immediately);
			// The underline is set once at inflation because the paint flag stays on the view when
			// it is recycled.
			holder.activateView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			// 有效期至
			holder.timeView = (TextView) convertView.findViewById(R.id.textView_time);
			// 充值卡密
			holder.chargeView = (TextView) convertView.findViewById(R.id.textView_charge);
			// 充值金额
			holder.amountView = (TextView) convertView.findViewById(R.id.textView_in_meter);
			// 通行证号
			holder.passportView = (TextView) convertView.findViewById(R.id.textView_number);
			holder.extraTimeView = (TextView) convertView
					.findViewById(R.id.textView01_textView_time);
			holder.extraChargeView = (TextView) convertView
					.findViewById(R.id.textView01_textView_charge);
			// 复制激活码
			holder.copyView = (TextView) convertView.findViewById(R.id.textView_copy);
			holder.copyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		} else {
			holder = (MyAccountViewHolder) convertView.getTag();
		}
		
		Course course = (Course) dataSource.getItems().get(itemPosition);
		// A title of "1" selects the recharged-order layout, and any other title shows the pending
		// layout. Each branch sets the visibility of every view the other branch changes, so a
		// recycled row never keeps the previous row's state.
		if (course.getTitle().equals("1")) {
			holder.headImage.setBackgroundResource(R.drawable.center_head2);
			holder.orderIcon.setBackgroundResource(R.drawable.order_tou2);
			holder.subjectView.setText("已充值科目：" + course.getCoverUrl());
			// For a recharged order with summary "S" and publisher "P", the validity line reads "有
			// 效  期：S至P".
			holder.timeView.setVisibility(View.VISIBLE);
			holder.extraChargeView.setVisibility(View.GONE);
			holder.extraTimeView.setVisibility(View.VISIBLE);
			// 有效期至
			holder.timeView.setText("有  效  期：" + course.getSummary() + "至"
					+ course.getPublisher());// 设置参数
			// 立即激活（文字下划线）
			holder.activateView.setVisibility(View.GONE);
			// 复制激活码
			holder.copyView.setVisibility(View.GONE);
			// 充值卡密
			holder.chargeView.setVisibility(View.GONE);
		} else {
			holder.headImage.setBackgroundResource(R.drawable.center_head);
			holder.orderIcon.setBackgroundResource(R.drawable.order_tou);
			holder.subjectView.setText("充值科目：" + course.getCoverUrl());// 设置参数
			// 立即激活（文字下划线）
			holder.activateView.setVisibility(View.VISIBLE);
			// 复制激活码
			holder.copyView.setVisibility(View.VISIBLE);
			// 充值卡密
			holder.chargeView.setVisibility(View.VISIBLE);
			holder.extraChargeView.setVisibility(View.VISIBLE);
			holder.extraTimeView.setVisibility(View.GONE);

			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText("有  效  期：至2016年04月27日");			// 有效期至
			holder.chargeView.setText("充  值  码：" + course.getPrice());// 设置参数
			// One touch listener instance is shared by every row. Click listeners are reattached
			// on each bind so a recycled row acts on its current course; the recharged branch
			// leaves older listeners in place but hides those views.
			holder.activateView.setOnTouchListener(touchListener);
			holder.activateView.setOnClickListener(new ActivationClickListener(this,
					course));
			TextView txtView = holder.copyView;
			txtView.setOnTouchListener(touchListener);
			// The copied text is the same price value shown as the recharge code above.
			txtView.setOnClickListener(new CopyCodeClickListener(this, course
					.getPrice()));
		}
		// These three lines run for both branches: author fills the order number, url fills the
		// amount, and the constructor's passport fills the pass number.
		holder.orderNoView.setText("订  单  号：" + course.getAuthor());// 设置参数
		holder.amountView.setText("金        额：￥" + course.getUrl());// 设置参数
		holder.passportView.setText("通  行  证：" + passport);// 设置参数
		return convertView;
	}

	// 背景
	public View.OnTouchListener touchListener = new AccountTouchListener(this);

}
