package com.zaltador.collect.info;

/**
 * Base type of every collected record; HttpUtils.setInfo turns each kind into its query keys.
 */
public interface ParamsInfo {
}
