/*
 * City row for tb_tabCity with a long id and a name, exposed through plain getters and setters
 * that do no validation.
 */
package com.sydenex.client.common.database.tables;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 城市（旧版城市列表）
 */
@Table(name = "tb_tabCity")
public class TabCity {

    private long id;//城市ID

    private String name;//城市名称

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
