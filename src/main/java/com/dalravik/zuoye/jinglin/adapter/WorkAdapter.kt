package com.dalravik.zuoye.jinglin.adapter

/**
 * 作品页的字段类型，目前没有用到
 */
class WorkAdapter
