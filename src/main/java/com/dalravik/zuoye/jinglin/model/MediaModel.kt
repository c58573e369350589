package com.dalravik.zuoye.jinglin.model

import java.io.Serializable

/**
 * 音频文件：文件名与路径，可放进 Intent 传给工具页面
 */
class MediaModel(val name: String, val path: String) : Serializable
