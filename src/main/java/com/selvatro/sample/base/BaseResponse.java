package com.selvatro.sample.base;

/**
 * A server answer that carries nothing beyond its code and message.
 */
public class BaseResponse extends BaseBean {
}
