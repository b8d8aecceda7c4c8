/*
 * Draws one selectable VIP plan card: the plan name, a discounted price, a struck-through original
 * price and an optional explanation line, with an optional image from discountUrl overlaid on the
 * card. The caller owns the selection state: isSelect only switches the background, border and
 * explanation colors, and a tap hands info back through clickListener. The displayed price is
 * amount multiplied by discount, with a non-positive discount falling back to 1 so the full amount
 * shows.
 */
package com.garredor.article.compose.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.garredor.article.model.VipInfo
import com.garredor.article.ui.theme.color_black
import com.garredor.article.ui.theme.color_ff333333
import com.garredor.article.ui.theme.color_ff916fd8
import com.garredor.article.ui.theme.color_ff979494
import com.garredor.article.ui.theme.color_ffa5a3a3
import com.garredor.article.ui.theme.color_ffb091f1
import com.garredor.article.ui.theme.color_ffe4e4e4
import com.garredor.article.ui.theme.color_fffaf5fc
import com.garredor.article.ui.theme.color_fffefffe
import com.garredor.article.util.keepScale2
import com.garredor.article.util.parseFloat
import java.math.BigDecimal

@Composable
fun VipItemCompose(info: VipInfo?, isSelect: Boolean, clickListener: (VipInfo?) -> Unit) {
    ConstraintLayout(
        modifier = Modifier
            .padding(end = 12.dp)
            .wrapContentHeight()
            .wrapContentHeight()
            .clickable {
                // The possibly-null info goes back unchanged, so the caller must decide what
                // selecting it means and recompose with a new isSelect.
                clickListener(info)
            }) {
        val (card) = createRefs()
        Column(
            modifier = Modifier
                .padding(top = 12.dp)
                .wrapContentHeight()
                .wrapContentHeight()
                .background(
                    if (isSelect) color_fffaf5fc else color_fffefffe,
                    RoundedCornerShape(6.dp)
                )
                .border(
                    2.dp,
                    if (isSelect) color_ff916fd8 else color_ffe4e4e4,
                    RoundedCornerShape(6.dp)
                )
                .padding(vertical = 17.dp)
                .constrainAs(card) {
                    // Only the card is constrained; the discount image Row below has no
                    // constraints, so ConstraintLayout places it at the top-left, over the 12dp
                    // top padding and the card's corner.
                    top.linkTo(parent.top)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = info?.monthName.orEmpty(),
                modifier = Modifier.wrapContentSize(),
                color = color_ff333333,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // A null amount leaves price null, which makes the big price text fall back to 0.00.
            val price = info?.amount?.let { BigDecimal(it) }
            // Any discount that parseFloat does not report as above 0 counts as 1, i.e. no
            // discount; for example, amount 188.00 with discount 0.8 gives 188.00 × 0.8 = 150.400
            // before keepScale2.
            val discount = if (parseFloat(info?.discount) > 0) {
                parseFloat(info?.discount)
            } else {
                1f
            }
            val priceText = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color_black,
                        fontSize = 13.sp,
                    )
                ) {
                    append("¥")
                }
                withStyle(
                    SpanStyle(
                        color_black,
                        fontSize = 29.sp,
                    )
                ) {
                    // The Float goes through toString before BigDecimal, so 0.8f becomes exactly
                    // 0.8 rather than the binary value 0.800000011920928955078125 that a numeric
                    // conversion would carry into the product.
                    append(
                        price?.multiply(BigDecimal(discount.toString()))?.keepScale2() ?: "0.00"
                    )
                }
            }
            Text(priceText, modifier = Modifier.padding(horizontal = 10.dp))
            Text(buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color_ffa5a3a3,
                        fontSize = 12.sp,
                        textDecoration = TextDecoration.LineThrough
                    )
                ) {
                    // The original price is printed as given, not computed from amount or
                    // discount, so it can disagree with the price above.
                    append("¥" + (info?.originalPrice ?: "0.00"))
                }
            })
            // Skipping empty text also skips its 10dp top padding, so cards without an explanation
            // end right after the original price.
            if (info?.explicate.isNullOrEmpty().not()) {
                Text(
                    text = info?.explicate.orEmpty(),
                    modifier = Modifier.padding(top = 10.dp),
                    color = if (isSelect) color_ffb091f1 else color_ff979494,
                    fontSize = 11.sp
                )
            }
        }
        // No image is requested when the URL is null or empty; contentDescription is null, so
        // screen readers skip it.
        if (info?.discountUrl.isNullOrEmpty().not()) {
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                AsyncImage(
                    model = info?.discountUrl,
                    contentDescription = null,
                    modifier = Modifier.wrapContentSize()
                )
            }
        }
    }
}

@Preview
@Composable
fun ShowVipItemCompose() {
    // Positional arguments must follow the VipInfo constructor order; the preview shows an
    // unselected card with a no-op click handler.
    val info = VipInfo(
        null,
        "188.00",
        null,
        null,
        "说明",
        null,
        3,
        "连续包季",
        "288.00",
        null,
        null,
        false,
        null,
        "asfnaj"
    )
    VipItemCompose(info, false) {

    }
}
