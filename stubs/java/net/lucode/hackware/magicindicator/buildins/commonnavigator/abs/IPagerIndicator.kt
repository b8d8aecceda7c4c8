// Stand-in for the MagicIndicator library's IPagerIndicator: a View a navigator draws over its titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

interface IPagerIndicator
