/*
 * Controller for the order list. attach obtains the OrderRequest model that loadOrders needs, and
 * the response is handled by OrderListCallback, which reports to the given Handler.
 */
package com.fenvatec.ksbao.callback;

import android.content.Context;
import android.os.Handler;

import com.fenvatec.ksbao.request.OrderRequest;

/**
 * 班次列表 控制器
 *
 */
public class OrderListPresenter extends BaseController {

	private OrderRequest model;

	@Override
	public final void attach(Context controllerOwner) {
		super.attach(controllerOwner);
		model = (OrderRequest) getAppContext().getComponent(OrderRequest.class);
	}

	public final void loadOrders(final Handler handler) {
		model.getOrder(new OrderListCallback(this, handler));
	}

}
