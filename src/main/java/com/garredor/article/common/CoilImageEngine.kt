/*
 * Renders media for the Matisse picker through Coil's AsyncImage. Thumbnails are cropped to fill
 * their cell, and full views are scaled to the available width. The engine is also Parcelable but
 * has no fields. writeToParcel writes one int and CREATOR reads one int back and builds a new
 * instance, so the two must stay in step.
 */
package com.garredor.article.common

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import coil.compose.AsyncImage

import github.leavesczy.matisse.ImageEngine
import github.leavesczy.matisse.MediaResource

class CoilImageEngine : ImageEngine {

    @Composable
    override fun Thumbnail(mediaResource: MediaResource) {
        // Crop keeps the aspect ratio and cuts off the overflow, so every grid cell is filled
        // completely.
        AsyncImage(
            model = mediaResource.uri,
            contentDescription = mediaResource.name,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }

    @Composable
    override fun Image(mediaResource: MediaResource) {
        // Both branches scale to full width. Only non-video resources get vertical scrolling, so a
        // tall image can be scrolled through instead of being clipped.
        if (mediaResource.isVideo) {
            AsyncImage(
                model = mediaResource.uri,
                contentDescription = mediaResource.name,
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        } else {
            AsyncImage(
                model = mediaResource.uri,
                contentDescription = mediaResource.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                contentScale = ContentScale.FillWidth
            )
        }
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The int carries no state. createFromParcel must read exactly one int so later reads from
        // the same parcel stay aligned.
        dest.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CoilImageEngine> {

            override fun createFromParcel(parcel: Parcel): CoilImageEngine {
                parcel.readInt()
                return CoilImageEngine()
            }

            override fun newArray(size: Int): Array<CoilImageEngine?> {
                // Returns a null-filled array of the requested size; size zero gives an empty
                // array.
                return arrayOfNulls(size)
            }
        }
    }

}
