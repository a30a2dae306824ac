package com.melrovex.lingshijia.function.info.display;

/**
 * 秒杀倒计时: seconds is the target time (epoch ms), detail the label before the countdown,
 * timeOverTitle the text shown once it has passed.
 */
public class MiaoShaTimeInfo {
    public String title = null;
    public String detail = null;
    public long seconds = 0;
    public String timeOverTitle = null;
}
