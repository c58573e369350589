package com.dalravik.zuoye.jinglin.model

/**
 * 作品目录有变化时通过 EventBus 发送，作品页随后重新扫描
 */
class UpdateDataEvent
