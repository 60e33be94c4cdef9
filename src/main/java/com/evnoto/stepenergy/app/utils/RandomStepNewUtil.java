package com.evnoto.stepenergy.app.utils;

import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.model.RandomStep;

import java.util.Random;

public class RandomStepNewUtil {
    /**
     * Regenerates when the stored step is below the channel's minimum (1100 for the "step" channel,
     * 400 otherwise) or compareToDay reports a later day than the stored creation time; otherwise
     * returns the same object unchanged.
     */
    public static RandomStep getRandomStep(RandomStep randomStep) {
        if (randomStep.getStep() < ("step".equals(RuntimeHelper.channel) ? 1100 : 400)) {
            createRandomStep(randomStep);
        } else if (DateTimeUtils.getInstance().compareToDay(randomStep.getCreateTime(), System.currentTimeMillis()) > 0) {
            createRandomStep(randomStep);
        }
        return randomStep;
    }

    /**
     * A positive step from an earlier day is reset to 0 with a fresh timestamp; a step of 0 or
     * less is never touched.
     */
    public static RandomStep init(RandomStep randomStep) {
        if (randomStep.getStep() > 0) {
            if (DateTimeUtils.getInstance().compareToDay(randomStep.getCreateTime(), System.currentTimeMillis()) > 0) {
                randomStep.setStep(0);
                randomStep.setCreateTime(System.currentTimeMillis());
            }
        }
        return randomStep;
    }

    private static void createRandomStep(RandomStep randomStep) {
        if ("step".equals(RuntimeHelper.channel)){
            Random random = new Random();
            // nextInt(100) gives 0..99, so the "step" channel gets 1100..1199 and the other
            // channels get 400..499.
            randomStep.setStep(random.nextInt(100) + 1100);
            randomStep.setCreateTime(System.currentTimeMillis());
        } else {
            Random random = new Random();
            randomStep.setStep(random.nextInt(100) + 400);
            randomStep.setCreateTime(System.currentTimeMillis());
        }

    }
}
