/*
 * StepsDays is built through its constructor, not by the JSON parser, and has no setters, so a
 * bar's day and step count are fixed once it is made.
 */
package com.evnoto.stepenergy.model;

/**
 * ClassName :  StepRangeModel
 * Description : step_range 步数历史。The reply (data.steps, a date → steps map) is read with
 * GsonUtils.fromJsonMap; only StepsDays, one bar of the chart, is used.
 */
public class StepRangeModel {

    public static class StepsDays {
        /**
         * yyyy-MM-dd
         */
        private String day;
        private int step;

        /**
         * The constructor does not check its arguments; day is kept exactly as passed in.
         */
        public StepsDays(String day, int step) {
            this.day = day;
            this.step = step;
        }

        public String getDay() {
            return day;
        }

        public int getStep() {
            return step;
        }
    }
}
