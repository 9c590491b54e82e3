/*
 * Maps each house state to its display text and colour resource.
 */
package com.sydenex.client.biz.landlord.enums;

import com.sydenex.client.R;

/**
 * @ClassName: HouseStateType
 * @Description: 房源状态标签，顺序与 HouseState 一致：1：待审核 2：待租中 3：已下架 4：已锁定 5：已出租
 */
public enum HouseStateType {
    FOR_AUDIT("待审核", R.color.landlord_state_audit),
    FOR_RENT("待租中", R.color.landlord_state_rent),
    OFF_SHELVES("已下架", R.color.landlord_state_off),
    BEEN_LOCKED("已锁定", R.color.landlord_state_lock),
    BEEN_RENTED("已出租", R.color.landlord_state_rented);

    private String state;
    /**
     * Holds a colour resource id, not a drawable; FOR_RENT, for example, uses
     * R.color.landlord_state_rent.
     */
    private int background;

    HouseStateType(String state, int background) {
        this.state = state;
        this.background = background;
    }

    public String getState() {
        return state;
    }

    public int getBackground() {
        return background;
    }
}
