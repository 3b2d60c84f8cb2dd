/*
 * Reward and times values kept as strings, each defaulting to "0".
 */
package com.lorradex.toolsapp.http.bean

class TaskResult {
    var rewardBonus = "0"
    var rewardDiamonds = "0"
    var hbTimes = "0"
    var bxTimes = "0"
    var allTimes = "0"
}
