package com.garredor.article.compose.share

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.app.ComponentActivity
import androidx.lifecycle.Observer
import androidx.paging.compose.collectAsLazyPagingItems
import com.garredor.article.adUtil.needLoadListAd
import com.garredor.article.common.BaseScreen
import com.garredor.article.ui.theme.color_ff001833
import com.garredor.article.ui.theme.color_white
import com.garredor.article.util.CacheManager
import com.garredor.article.util.channel
import com.garredor.article.viewModel.TemplateViewModel
import com.bytedance.sdk.openadsdk.TTFeedAd
import kotlin.jvm.internal.Ref

/**
 * 表情包详情页面
 */
@Composable
fun LookDetailCompose(
    firstImg: String,
    pictureType: Int,
    onFinish: ()->Unit
) {
    val templateViewModel = TemplateViewModel()
    val channelName = channel
    // The State object itself is kept so the share action reads the latest path when clicked, not
    // the path captured at composition.
    val currentLookPathState = remember { mutableStateOf(firstImg) }
    var currentLookPath by currentLookPathState
    // 当前表情包收藏量
    var currentLookCollectNum by remember { mutableIntStateOf(0) }
    // 是否已收藏
    var isFavorites by remember { mutableStateOf(false) }
    // 信息流广告
    var templateFeedAd by remember { mutableStateOf<TTFeedAd?>(null) }
    // Plain IntRef, not Compose state: the list callback updates it without recomposing, and the
    // favorite action reads it at click time. It holds 0 until an item is tapped.
    val currentLookId = Ref.IntRef()
    
    val looksId = TemplateViewModel()
    looksId.setPictureTextType(pictureType, "look")
    val looksIdList = looksId.lookList.collectAsLazyPagingItems()
    
    val activityContext = LocalContext.current
    // Observers and ad loading need a lifecycle owner. Without a ComponentActivity there are no
    // favorite updates and no ad.
    if(activityContext is ComponentActivity){
        // Only a true result changes state. The count moves one step against the current flag: 5
        // while not favorited becomes 6 and favorited.
        templateViewModel.collectOrUseSuc.observe(activityContext, remember {
            Observer<Boolean> {
                if(it){
                    currentLookCollectNum = if(isFavorites) currentLookCollectNum - 1 else currentLookCollectNum + 1
                    isFavorites = !isFavorites
                }
            }
        })
        templateViewModel.adInfoSuc.observe(activityContext, remember {
            Observer<TTFeedAd> {
                templateFeedAd = it
            }
        })
        
        // find may return null. apply still runs then, so needLoadListAd gets null and adId falls
        // back to "".
        CacheManager.get().adConfigInfo?.find {
            it.position == "表情包详情"
        }.apply {
            // This cast holds because ComponentActivity extends Activity.
            if(needLoadListAd(this)) templateViewModel.getAdInfo(activityContext as Activity, this?.adId?:"")
        }
    }
    BaseScreen(
        content = {
            ConstraintLayout(modifier = Modifier.background(color_white).fillMaxSize()) {
                val (ivCover, tvShare, tvCollect, rvRecycleView) = createRefs()
                coil.compose.AsyncImage(
                    model = currentLookPath,
                    contentDescription = "LookDetailImg",
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .size(200.dp)
                        .constrainAs(ivCover, LookDetailStartTopConstraint)
                )
                Text(text = "分享", color = color_ff001833, fontSize = 12.sp, modifier = Modifier
                    .constrainAs(tvShare, LookDetailCollectConstraint(ivCover, tvCollect))
                    .clickable(onClick = LookDetailShareAction(channelName, activityContext, currentLookPathState)))
                Text(text = if (isFavorites) "已收藏 $currentLookCollectNum" else "收藏 $currentLookCollectNum", color = color_ff001833, fontSize = 12.sp, modifier = Modifier
                    .constrainAs(tvCollect, LookDetailShareConstraint(ivCover, tvShare))
                    .clickable(onClick = LookDetailFavoriteAction(templateViewModel, currentLookId)))
                Column(modifier = Modifier
                    .constrainAs(rvRecycleView) {
                        top.linkTo(ivCover.bottom, 20.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }) {
                    // The ad view appears above the list only after adInfoSuc delivers an ad.
                    templateFeedAd?.let { ad ->
                        AndroidView(factory = { ad.adView }, modifier = Modifier.fillMaxWidth())
                    }
                    // The callback gets a list position. That same position is stored as the
                    // current id, and the image changes only if that item has a resource_url.
                    RecyclerView(lookList = looksIdList, callBack = {
                        currentLookId.element = it
                        looksIdList[it]?.resource_url?.let { url -> currentLookPath = url }
                    })
                }
            }
        },
        title = "",
        bgColor = color_white,
        titleColor = color_ff001833,
        backClick = { onFinish() }
    )
}
