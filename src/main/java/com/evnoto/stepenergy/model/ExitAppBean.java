package com.evnoto.stepenergy.model;

/**
 * 退出应用信息
 * */
public class ExitAppBean {}
