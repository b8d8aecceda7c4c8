/*
 * Builds a share screen from a title list. ShareCompose asks ShareViewMode to load the list and
 * waits for its LiveData to emit before handing the list to SharePage. SharePage turns each title
 * into a tab, then shows the selected title's child content under the tab bar. The selected index
 * lives in the caller's MutableState: a tab tap passes the new index up through onIndexChange,
 * which writes that state and recomposes with the new page.
 */
package com.garredor.article.compose.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.garredor.article.common.widget.TabTitle
import com.garredor.article.common.widget.TextTabBar
import com.garredor.article.model.TitleBean
import com.garredor.article.ui.theme.color_ff001833
import com.garredor.article.ui.theme.color_ffb5b5b5
import com.garredor.article.ui.theme.color_white
import com.garredor.article.viewModel.ShareViewMode
import com.google.accompanist.insets.statusBarsHeight

@Composable
fun ShareCompose(index:MutableState<Int>,navHostController: NavHostController) {
    val model = viewModel<ShareViewMode>()
    model.getTitleListData("fxyfl")
    // Stays null until the LiveData first emits, so nothing is drawn before the list arrives.
    val titleList: List<TitleBean>? by model.titleList.observeAsState()
    //创建页面
    if (titleList!=null){
        SharePage(navHostController, titleList!!,index.value){
            // Writing the caller-owned state triggers recomposition with the tapped index.
            index.value = it
        }
    }
}
@Composable
fun SharePage(navHostController:NavHostController,titleList:List<TitleBean>,index: Int,onIndexChange:(Int)->Unit){
    val modifier: Modifier = Modifier.background(color_white).fillMaxHeight().fillMaxWidth()
    val tabList = mutableListOf<TabTitle>()
    // Each title yields exactly one tab in the same order, so tab positions match titleList
    // indices; a null id becomes 0 and a null label an empty string.
    titleList.forEach {
        val id = it.id ?: 0
        val dataTitle = it.dictLabel ?: ""
        val bean = TabTitle(id, dataTitle)
        tabList.add(bean)
    }
    Column(modifier,Arrangement.Top,Alignment.Start){
        // Keeps the tab bar below the status bar.
        Spacer(modifier = Modifier.statusBarsHeight().fillMaxWidth())
        TextTabBar(index,tabList,Modifier.padding(start = 9.dp, top = 17.dp),Alignment.CenterStart,
            selectedTextStyle = TextStyle(color = color_ffb5b5b5, fontSize = 16.sp, fontWeight = FontWeight.SemiBold),
            unselectedTextStyle = TextStyle(color = color_ff001833, fontSize = 16.sp, fontWeight = FontWeight.SemiBold),
            tabWidth = 92.dp, onTabSelected = {
            onIndexChange.invoke(it)
        })//tab
        // index must be a valid position in titleList, and an empty list throws here.
        val value = titleList[index]
        // Id 157 shows TemplateCompose and any other id shows LookCompose; a null child shows
        // nothing under the tabs.
        when(value.id){
            157->{
                value.child?.let { TemplateCompose(navHostController, it) }//模板
            } else->{
                value.child?.let { LookCompose(navHostController,it) }//图文
            }
        }
    }
}
@Preview
@Composable
fun ShowSharePage(){
    val data = arrayListOf<TitleBean>()
    data.add(TitleBean())
    data.add(TitleBean())
    // The empty callback ignores taps, so the preview stays on tab 0.
    SharePage(rememberNavController(),data,0){

    }
}
