package com.calberia.juxian.fragment;

/**
 * 空内容Fragment
 */
public class DefaultFragment extends BaseFragment2{
}
