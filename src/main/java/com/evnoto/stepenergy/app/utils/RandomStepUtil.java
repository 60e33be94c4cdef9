/*
 * Keeps a RandomStep holding a random step count and the time it was made, mutating and returning
 * the same object. init clears a positive step back to 0 once compareToDay, from the creation time
 * to now, returns more than 1. getRandomStep fills a zero step, or one that is stale by the same
 * test, with a new value.
 */
package com.evnoto.stepenergy.app.utils;

import com.evnoto.stepenergy.model.RandomStep;

import java.util.Random;

public class RandomStepUtil {
    public static RandomStep getRandomStep(RandomStep randomStep) {
        if (randomStep.getStep() == 0) {
            createRandomStep(randomStep);
        } else if (DateTimeUtils.getInstance().compareToDay(randomStep.getCreateTime(), System.currentTimeMillis()) > 1) {
            createRandomStep(randomStep);
        }
        return randomStep;
    }

    public static RandomStep init(RandomStep randomStep) {
        if (randomStep.getStep() > 0) {
            if (DateTimeUtils.getInstance().compareToDay(randomStep.getCreateTime(), System.currentTimeMillis()) > 1) {
                randomStep.setStep(0);
                randomStep.setCreateTime(System.currentTimeMillis());
            }
        }
        return randomStep;
    }

    private static void createRandomStep(RandomStep randomStep) {
        Random random = new Random();
        // nextInt(100) yields 0 to 99, so the step always falls in 400 to 499; a draw of 37 gives
        // 437.
        randomStep.setStep(random.nextInt(100) + 400);
        randomStep.setCreateTime(System.currentTimeMillis());
    }
}
