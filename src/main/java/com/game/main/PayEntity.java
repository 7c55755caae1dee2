/*
 * Immutable pay point parsed by IPay.parse: price in fen, name and description;
 * BaseMain.payResultByLost reads the price.
 */
package com.game.main;

/**
 * 支付点：价格（分）、名称、描述
 */
public class PayEntity {
    private int price;
    private String name;
    private String desc;

    public PayEntity(int price, String name, String desc) {
        this.price = price;
        this.name = name;
        this.desc = desc;
    }

    public int getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
