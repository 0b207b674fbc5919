package com.selvatro.sample.ui.my.beans;

import com.selvatro.sample.base.BaseBean;

/**
 * The answer to a change of an order's status: its code alone.
 */
public class OrderUpdateBean extends BaseBean {
}
