/*
 * Reward request body with no accessors: reward_type starts at 0 and double_reward at false.
 */
package com.cyvatro.momo.bean.request;

public  class Reward {
    int reward_type = 0;
    boolean double_reward = false;
}
