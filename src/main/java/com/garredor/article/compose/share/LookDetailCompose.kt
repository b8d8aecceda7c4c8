/*
 * Shows a sticker detail screen: the selected image, share and favorite texts, an optional feed ad
 * and a paged four-column grid of stickers. Tapping a grid item passes its position back, and the
 * screen reads that item's id, favorite count, favorite flag and image path into its local state.
 * The favorite text sends a request through templateViewModel, and a successful reply, seen
 * through LiveData, flips the flag and moves the count by one. The share and favorite handlers
 * read the current path state and the id holder when they run, so they always act on the last item
 * picked.
 */
package com.garredor.article.compose.share

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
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
import androidx.constraintlayout.compose.Dimension
import androidx.core.app.ComponentActivity
import androidx.lifecycle.Observer
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.garredor.article.adUtil.needLoadListAd
import com.garredor.article.common.BaseScreen
import com.garredor.article.model.TemplateItemBean
import com.garredor.article.ui.theme.color_ff001833
import com.garredor.article.ui.theme.color_white
import com.garredor.article.util.CacheManager
import com.garredor.article.util.VipDialogUtil
import com.garredor.article.util.channel
import com.garredor.article.util.imageLoad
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
    // Separate from lookListViewModel: this instance handles only the favorite request and the ad
    // request, and its LiveData drives the counters below.
    val templateViewModel = remember { TemplateViewModel() }
    val channelName = channel
    // Kept as a MutableState object rather than only a delegate, so LookDetailShareAction reads
    // the path at click time instead of the one captured at composition.
    val currentLookPathState = remember { mutableStateOf(firstImg) }
    var currentLookPath by currentLookPathState
    // 当前表情包收藏量
    var currentLookCollectNum by remember { mutableIntStateOf(0) }
    // 是否已收藏
    var isFavorites by remember { mutableStateOf(false) }
    // 信息流广告
    var templateFeedAd by remember { mutableStateOf<TTFeedAd?>(null) }
    // A plain holder whose changes do not cause recomposition; the favorite action reads element
    // on click. It stays 0 until a grid item is tapped.
    val currentLookId = remember { Ref.IntRef() }
    
    val lookListViewModel = remember { TemplateViewModel() }
    // Runs on every recomposition, passing the picture type and the "look" key that select which
    // list lookList pages.
    lookListViewModel.setPictureTextType(pictureType, "look")
    val lookItems = lookListViewModel.lookList.collectAsLazyPagingItems()
    
    val activityContext = LocalContext.current
    // Observers and the ad request run only when the context is a ComponentActivity. The
    // remembered Observer is the same instance on every recomposition, so LiveData does not add it
    // twice.
    if(activityContext is ComponentActivity){
        templateViewModel.collectOrUseSuc.observe(activityContext, remember {
            Observer<Boolean> {
                if(it){
                    // Each successful reply toggles the state: for example, a count of 5 while not
                    // favorited becomes 6 and favorited, and a second success brings it back to 5.
                    currentLookCollectNum = if(isFavorites) currentLookCollectNum - 1 else currentLookCollectNum + 1
                    isFavorites = !isFavorites
                }
            }
        })
        templateViewModel.adInfoSuc.observe(activityContext, remember {
            Observer<TTFeedAd?> {
                templateFeedAd = it
            }
        })
        
        // Picks the ad config whose position matches this screen's label. The result may be null,
        // and needLoadListAd decides from it whether to request an ad. A missing adId falls back
        // to an empty string.
        CacheManager.get().adConfigInfo?.find {
            it.position == "表情包详情"
        }.apply {
            if(needLoadListAd(this)) templateViewModel.getAdInfo(activityContext, this?.adId?:"")
        }
    }
    BaseScreen(
        content = {
            ConstraintLayout(modifier = Modifier.background(color_white).fillMaxSize()) {
                // Cover image, share text, collect text and the column holding the ad and grid.
                val (ivCover, tvShare, tvCollect, rvRecycleView) = createRefs()
                coil.compose.AsyncImage(
                    model = currentLookPath,
                    contentDescription = "LookDetailImg",
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .size(200.dp)
                        .constrainAs(ivCover, LookDetailStartTopConstraint)
                )
                // The share text goes right of the cover and above the collect text; the collect
                // text is aligned to the cover's bottom and to the share text's start.
                Text(text = "分享", color = color_ff001833, fontSize = 12.sp, modifier = Modifier
                    .constrainAs(tvShare, LookDetailCollectConstraint(ivCover, tvCollect))
                    .clickable(onClick = LookDetailShareAction(channelName, activityContext, currentLookPathState)))
                // The label shows the count either way, prefixed by the favorited or not-favorited
                // word depending on isFavorites.
                Text(text = if (isFavorites) "已收藏 $currentLookCollectNum" else "收藏 $currentLookCollectNum", color = color_ff001833, fontSize = 12.sp, modifier = Modifier
                    .constrainAs(tvCollect, LookDetailShareConstraint(ivCover, tvShare))
                    .clickable(onClick = LookDetailFavoriteAction(templateViewModel, currentLookId)))
                // Spans from 20dp below the cover to the parent bottom. fillToConstraints gives
                // the column a bounded height, so the lazy grid inside scrolls within that area.
                Column(modifier = Modifier
                    .constrainAs(rvRecycleView) {
                        top.linkTo(ivCover.bottom, 20.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                    }) {
                    // The ad view appears above the grid only once adInfoSuc has delivered a
                    // non-null ad.
                    templateFeedAd?.let { ad ->
                        AndroidView(factory = { ad.adView }, modifier = Modifier.fillMaxWidth())
                    }
                    // The callback gets a list position; the item at that position becomes the
                    // current look, and the image changes only if that item has an imagePath.
                    LookGrid(lookList = lookItems, callBack = {
                        currentLookId.element = lookItems[it]?.id ?: 0
                        currentLookCollectNum = lookItems[it]?.collectNum ?: 0
                        isFavorites = lookItems[it]?.isFavorites == 1
                        lookItems[it]?.imagePath?.let { url -> currentLookPath = url }
                    })
                }
            }
        },
        title = "",
        backgroundColor = color_white,
        titleColor = color_ff001833,
        onBackClick = { onFinish() }
    )
}

/**
 * 表情包列表：四列网格，点击把该项的位置交给 callBack；付费表情对非会员先弹开通会员弹窗
 */
@Composable
fun LookGrid(lookList: LazyPagingItems<TemplateItemBean>, callBack: (Int) -> Unit) {
    // Needed both as the image loader source and as the Activity for the VIP dialog.
    val context = LocalContext.current
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(15.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
    ) {
        // Indexing lookList reads the loaded item and also tells paging which positions are in
        // use, so nearby pages load as the grid scrolls.
        items(lookList.itemCount) { index ->
            coil.compose.AsyncImage(
                model = lookList[index]?.imagePath,
                contentDescription = "LookItemImg",
                imageLoader = context.imageLoad,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .aspectRatio(1f)
                    .clickable {
                        // A paid item for a non-VIP user opens the buy-VIP dialog, and the
                        // callback runs only if the dialog reports true. Free items, VIP users and
                        // non-Activity contexts go straight to the callback.
                        if (lookList[index]?.needPay == 1 && !CacheManager.get().isVip && context is Activity) {
                            VipDialogUtil.showBuyVipDialog(context) { if (it) callBack(index) }
                        } else {
                            callBack(index)
                        }
                    }
            )
        }
    }
}
