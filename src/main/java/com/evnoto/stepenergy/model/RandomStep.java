/*
 * A plain mutable pair of a base step count and the time it was made, set and read field by field.
 * Nothing here checks or derives either value.
 */
package com.evnoto.stepenergy.model;

/**
 * ClassName :  RandomStep
 * Description : 随机基础步数及其生成时间 (not Gson; kept in SP "random_step"/"random_step_create_time")
 */
public class RandomStep {

    private int step;
    private long createTime;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
