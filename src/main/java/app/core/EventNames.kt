/*
 * Constant event names for in-app events, grouped by area: agreement, login, home, bonus and
 * diamond exchange, bonus circle, diamond box, tasks, exchange orders, sign-in and guest failures.
 */
package app.core

/**
 * 应用内事件名常量集合
 */
object EventNames {
    const val newAgree = "new_agree"
    const val loginWechat = "login_wechat"
    const val homepage = "homepage"
    const val bonusExchange = "bonus_exchange"
    const val diamondsExchange = "diamonds_exchange"
    const val circleBonus = "circlebonus"
    const val circleBonusDialogue = "circlebonus_dialogue"
    const val diamondsBox = "diamonds_box"
    const val diamondsBoxDialogue = "diamonds_box_dialogue"
    const val taskTab = "task_tab"
    const val taskDialogue = "task_dialogue"
    const val exchangeTab = "exchange_tab"
    const val exchangeGet = "exchange_get"
    const val exchangeQueryOrder = "exchange_queryorder"
    const val exchangeCreateOrder = "exchange_createorder"
    const val signTab = "sign_tab"
    const val signSet = "sign_set"
    const val exchangeGuestFail = "exchange guest_fail"
    const val guestFail = "guest_fail"
    /**
     * manualSource and manualAlt carry the same text, so an event sent under either name looks
     * identical.
     */
    const val manualSource = "manual"
    const val manualAlt = "manual"
}
