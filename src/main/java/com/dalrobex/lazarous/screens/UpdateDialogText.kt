/*
 * Lays out the body of an update prompt. Two end-aligned rows show the current and new version
 * strings, each with an icon. A message follows, chosen by mandatory. Only for optional updates, a
 * fixed three-line benefit list comes last. The composable holds no state, and its output depends
 * only on its three arguments.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalrobex.lazarous.R

@Composable
fun UpdateDialogText(
    currentVersion: String,
    newVersion: String,
    mandatory: Boolean
) {
    // Children align to the end edge, which is the right side in a left-to-right layout, so the
    // Persian text lines up on the side it reads from.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // The text comes before the icon, so in a left-to-right layout the icon sits at the row's
        // end beside the label. align(End) repeats the column's alignment for this row.
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 4.dp)
                .align(Alignment.End),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(text = "نسخه فعلی: $currentVersion")
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                painter = painterResource(R.drawable.codes),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }

        // Same layout as the current-version row, with newVersion and a different icon.
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 4.dp)
                .align(Alignment.End),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(text = "نسخه جدید: $newVersion")
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                painter = painterResource(R.drawable.refresh_square_svgrepo_com),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // When mandatory is true, this is a sentence saying the new version must be installed to
        // continue. When false, it is a heading for the list below.
        Text(
            text = if (mandatory) "برای ادامه استفاده از برنامه، باید نسخه جدید را نصب کنید" else ": مزایای نسخه جدید",
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.bodyMedium
        )

        // The benefit lines are static, so they show the same wording whatever changed between the
        // two versions.
        if (!mandatory) {
            // The 20 dp end padding insets the list from the column's end edge. Alignment.Start
            // lines the three items up with each other inside that end-placed block.
            Column(
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 10.dp,
                    end = 20.dp,
                    bottom = 0.dp
                ),
                horizontalAlignment = Alignment.Start
            ) {
                Text("بهبود عملکرد و سرعت •")
                Text("رفع مشکلات نسخه قبلی •")
                Text("امکانات جدید و کاربردی •")
            }
        }
    }
}
