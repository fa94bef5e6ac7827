package app.vpn

import com.dalrobex.lazarous.R

/** The app's drawables under the name the code uses for them. */
object DrawableResources {
    const val buy_ecommrce_interface_svgrepo_com = R.drawable.buy_ecommrce_interface_svgrepo_com
    const val codes = R.drawable.codes
    const val download_square_svgrepo_com = R.drawable.download_square_svgrepo_com
    const val error = R.drawable.error
    const val ic_bottom_home = R.drawable.ic_bottom_home
    const val ic_bottom_profile = R.drawable.ic_bottom_profile
    const val ic_connect_power = R.drawable.ic_connect_power
    const val id_button_svgrepo_com = R.drawable.id_button_svgrepo_com
    const val key = R.drawable.key
    const val lazarous = R.drawable.lazarous
    const val lazarouslogin = R.drawable.lazarouslogin
    const val logout_3_svgrepo_com = R.drawable.logout_3_svgrepo_com
    const val menu_svgrepo_com = R.drawable.menu_svgrepo_com
    const val newspaper_7_svgrepo_com = R.drawable.newspaper_7_svgrepo_com
    const val refresh_square_svgrepo_com = R.drawable.refresh_square_svgrepo_com
    const val shield_check_svgrepo_com = R.drawable.shield_check_svgrepo_com
    const val shield_cross_svgrepo_com = R.drawable.shield_cross_svgrepo_com
    const val time_svgrepo_com = R.drawable.time_svgrepo_com
    const val trash = R.drawable.trash
    const val world_1_svgrepo_com = R.drawable.world_1_svgrepo_com
}
