/*
 * Gson target for the income_stat_list reply. EnergyActivity reads only data.list, whose entries
 * each hold bonus and date as strings.
 */
package com.evnoto.stepenergy.ui.mine;

import java.util.List;

public class IncomeStatListBean {

    private int error_code;
    private String message;
    public DataDTO data;

    public static class DataDTO {
        public List<ListData> list;

        public static class ListData {
            public String bonus;
            public String date;
        }
    }
}
