/*
 * Holds an int weight, 0 until set, and weightReceiveReward kept as a String; it only stores and
 * returns them, with no arithmetic of its own.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

public class CalculationModel extends BaseModel {

    private int weight;
    private String weightReceiveReward;

    public int getWeight() {
        return weight;
    }

    public String getWeightReceiveReward() {
        return weightReceiveReward;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setWeightReceiveReward(String weightReceiveReward) {
        this.weightReceiveReward = weightReceiveReward;
    }
}
