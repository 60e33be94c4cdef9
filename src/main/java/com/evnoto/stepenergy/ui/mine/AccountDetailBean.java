/*
 * Holds a server response: an error_code, a message and a data object of counters. Plain getters
 * and setters carry every field, and the field names keep the snake_case key form. Each toString
 * prints all fields, with the nested DataDTO printed through its own toString.
 */
package com.evnoto.stepenergy.ui.mine;

public class AccountDetailBean {

    /**
     * Stays null when never set, and toString then prints data=null.
     */
    private DataDTO data;
    /**
     * Defaults to 0 when never set, so an unset code and an explicit 0 cannot be told apart.
     */
    private int error_code;
    private String message;

    @Override
    public String toString() {
        // The message is wrapped in single quotes, so a null message prints as 'null'.
        return "AccountDetailBean{" +
                "data=" + data +
                ", error_code=" + error_code +
                ", message='" + message + '\'' +
                '}';
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so instances need no outer AccountDetailBean and can be created on
     * their own.
     */
    public static class DataDTO {

        private int today_count;
        /**
         * heat_stat and chips_count are the only double fields; the other five counters are ints
         * and default to 0.
         */
        private double heat_stat;
        private double chips_count;
        private int average_day_count;
        private int month_max_count;
        private int energies;
        private int today_energies;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "today_count=" + today_count +
                    ", heat_stat=" + heat_stat +
                    ", chips_count=" + chips_count +
                    ", average_day_count=" + average_day_count +
                    ", month_max_count=" + month_max_count +
                    ", energies=" + energies +
                    ", today_energies=" + today_energies +
                    '}';
        }

        public int getToday_count() {
            return today_count;
        }

        public void setToday_count(int today_count) {
            this.today_count = today_count;
        }

        public double getHeat_stat() {
            return heat_stat;
        }

        public void setHeat_stat(double heat_stat) {
            this.heat_stat = heat_stat;
        }

        public double getChips_count() {
            return chips_count;
        }

        public void setChips_count(double chips_count) {
            this.chips_count = chips_count;
        }

        public int getAverage_day_count() {
            return average_day_count;
        }

        public void setAverage_day_count(int average_day_count) {
            this.average_day_count = average_day_count;
        }

        public int getMonth_max_count() {
            return month_max_count;
        }

        public void setMonth_max_count(int month_max_count) {
            this.month_max_count = month_max_count;
        }

        public int getEnergies() {
            return energies;
        }

        public void setEnergies(int energies) {
            this.energies = energies;
        }

        public int getToday_energies() {
            return today_energies;
        }

        public void setToday_energies(int today_energies) {
            this.today_energies = today_energies;
        }
    }
}
