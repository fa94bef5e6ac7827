package model

/** The account shown in the Home drawer; -1 remaining days means not loaded yet. */
data class AccountInfo(
    val id: String = "",
    val userId: String? = null,
    val remainingDays: Int = -1,
    val telegramId: String = "",
    @JvmField val supportLink: String = ""
)
