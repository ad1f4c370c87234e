package com.fennoria.side_navigation

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennoria.FennoRia
import com.fennoria.common.util.PrefUtil
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.core.TabEditActivityAlias
import com.fennoria.core.TabTitle
import com.fennoria.core.FennoRiaInterface
import com.fennoria.core.ui.EmojiImageGetterForTextView
import com.fennoria.core.ui.RecyclerViewScrollInfoHelper
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.SideMenuBackgroundImageConfig
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain.UserWrap
import com.fennoria.icon_api.toDrawable
import com.fennoria.android_main.databinding.FragmentNavigationDrawerBinding
import com.fennoria.main.ui.AboutActivity
import com.fennoria.shared_api.ImageViewerMediaParam
import com.fennoria.shared_api.ServiceFunctionProvider
import com.fennoria.shared_api.FennoRiaEdition
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.orMainAccountIdWIN
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.shared_core.util.appendWith
import com.fennoria.shared_core.util.adutil.AdUtil
import com.fennoria.shared_core.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.OnItemLongClickListener
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil
import jp.quasatro.util.saveIntValueAsString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class NavigationDrawerFragment : Fragment(), KoinComponent {
    private val logger = MyLogger("[ND]: ")
    private val serviceFunctionProvider: ServiceFunctionProvider by inject(parameters = {
        parametersOf(
            MyLogger(
                ""
            )
        )
    })
    private val mainActivityViewModel: MainActivityViewModelImpl by activityViewModels(factoryProducer = {
        SavedStateViewModelFactory(requireActivity().application, requireActivity())
    })
    private val viewModel: NavigationDrawerViewModel by viewModels(factoryProducer = {
        SavedStateViewModelFactory(requireActivity().application, this)
    })
    private val profileViewModel: NavigationDrawerProfileViewModel by viewModels()
    private lateinit var binding: FragmentNavigationDrawerBinding
    private val profileRenderer: NavigationDrawerProfileRenderer by lazy { NavigationDrawerProfileRenderer(logger) }

    private val mImageGetter: EmojiImageGetterForTextView by lazy { EmojiImageGetterForTextView(requireActivity()) }

    private var items: List<TabListItem> = emptyList()
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    private fun setupProfileArea() {
        val activity = activity as FennoRia?
        if (activity != null) {
            val accountIdWinOfCurrentTab = activity.viewModel.intentData.accountIdWINFromIntent.orMainAccountIdWIN()
            val myAccount = activity.accountRepository.getAccountByAccountId(accountIdWinOfCurrentTab)
            val screenName = myAccount?.screenName
            logger.dd("アカウントID[" + accountIdWinOfCurrentTab + "], ServiceType[" + myAccount?.serviceType + "], myScreenName[" + screenName + "]")
            if (myAccount == null) return
            val myScreenName = myAccount.screenName
            val serviceType = myAccount.serviceType
            val provider = serviceFunctionProvider.getServiceAccountLoader(serviceType)
            if (provider == null) {
                logger.ee("not supported: $serviceType")
                return
            }

            profileViewModel.loadUser(
                myScreenName,
                activity.viewModel.currentTabAccountIdWIN,
                provider
            )
        }
    }

    private fun setupSideMenu() {
        logger.dd("")
        setupProfileArea()
        setupTabList()
        viewModel.visiblePageConfigButton.value = mainActivityViewModel.isHome
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun setupTabList() {
        logger.dd("")

        val adapterItems = ArrayList<TabListItem>()
        val scrollInfoHelper = RecyclerViewScrollInfoHelper(logger)
        val scrollInfo = scrollInfoHelper.getScrollInfo(binding.tabListRecyclerView)
        val context = requireContext()
        for (index in 0 until mainActivityViewModel.getTabCount()) {
            val paneInfo = mainActivityViewModel.paneInfo(index)
            val tabTitle = mainActivityViewModel.getTabTitle(index)
            val iconColor = paneInfo.getColorOrDefaultIconColor(TPColor.DEFAULT_TAB_ICON_COLOR_SIDE_MENU)
            val item = TabListItem(
                index,
                IconWithColor(paneInfo.iconId, iconColor).toDrawable(context, IconSize(26)),
                tabTitle ?: TabTitle("", null, false, null, null),
                iconColor,
                TPColor.COLOR_TRANSPARENT,
                paneInfo.useAutoUpdate
            )
            if (index == mainActivityViewModel.currentTab) {
                item.setLeftColorLabelIndicatorEnable(true)
            }
            adapterItems.add(item)
        }

        // keep
        items = adapterItems

        groupAdapter.update(adapterItems)

        // タブ一覧のスクロール位置を復帰
        scrollInfoHelper.scrollToPositionWithOffset(binding.tabListRecyclerView, scrollInfo)
    }

    private fun showUserBackgroundProfileBanner() {
        val activity = activity as FennoRia? ?: return
        val pairOfBannerUrl =
            profileViewModel.getUserBannerImageUrlAndUserUrl(activity.viewModel.currentTabAccountIdWIN.instanceName)
                ?: return
        val imageData = pairOfBannerUrl.first
        val pageUrl = pairOfBannerUrl.second
        startActivity(
            activity.activityProvider.createImageViewerActivityIntent(
                requireContext(),
                ImageViewerMediaParam(imageData, pageUrl)
            )
        )
    }

    private fun toggleSideMenuBackgroundImageMode() {
        // toggle
        TPConfig.sideMenuBackgroundImage.value = if (TPConfig.sideMenuBackgroundImage.value ==
            SideMenuBackgroundImageConfig.SHOW_BACKGROUND_OF_PROFILE.rawValue) {
            SideMenuBackgroundImageConfig.SHOW_BELOW_PROFILE.rawValue
        } else {
            SideMenuBackgroundImageConfig.SHOW_BACKGROUND_OF_PROFILE.rawValue
        }
        // save
        val editor = PrefUtil.sharedPreferences.edit()
        TPConfig.sideMenuBackgroundImage.saveIntValueAsString(editor)
        editor.apply()
        // draw
        profileViewModel.redraw()
        binding.profileIcon.visibility = View.VISIBLE
    }

    private fun updateSupportArea() {
        val supportText = binding.supportText
        val builder = SpannableStringBuilder()
        val context = requireContext()
        val fennoRiaInterface = activity as FennoRiaInterface?
        if (fennoRiaInterface != null) {
            val fennoRiaVariant = fennoRiaInterface.getFennoRiaEdition()
            val lastVersionString = TkUtil.getAppVersionString(context, R.string.main_message)
            val replaced = SharedUtil.replaceSubsVersion(fennoRiaVariant, lastVersionString)

            val rangeText = builder.appendWith(replaced)
            rangeText.foregroundColor(TPColor.rgb(0xaaaaaa))

            if (fennoRiaVariant.isFreeEdition ||
                fennoRiaVariant === FennoRiaEdition.KindleLimited ||
                fennoRiaVariant === FennoRiaEdition.Light ||
                fennoRiaVariant === FennoRiaEdition.ResearchNoSubscription ||
                fennoRiaVariant === FennoRiaEdition.TortaFenNoSubscription
            ) {
                val additionalAdInfo = fennoRiaInterface.additionalAdInfo
                val text = if (additionalAdInfo.isEmpty()) "" else ":$additionalAdInfo"
                builder.appendWith(" (" + AdUtil.adType.sideMenuIndicator + text + ")")
                    .foregroundColor(TPColor.rgb(0xaaaaaa))
            }
            if (TkConfig.debugMode) {
                builder.append("\n")
                builder.appendWith(context.packageName).foregroundColor(TPColor.COLOR_SKYBLUE)
            }
            builder.append("\n")
            builder.appendWith(
                Build.MANUFACTURER + " " + Build.MODEL + " / " + Build.VERSION.RELEASE
            ).foregroundColor(TPColor.rgb(0x888888))
        }
        supportText.text = builder

        // About画面を表示する
        supportText.setOnClickListener {
            val ctx = requireActivity()
            ctx.startActivity(Intent(ctx, AboutActivity::class.java))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateTabList(updatedTabIndex: Int) {
        if (items.isEmpty()) {
            return
        }

        for (index in 0 until minOf(mainActivityViewModel.getTabCount(), items.size)) {
            val item = items[index]
            if (index == updatedTabIndex || updatedTabIndex == -1) {
                val tabTitle = mainActivityViewModel.getTabTitle(index) ?: continue
                if (item.tabTitle != tabTitle) {
                    item.tabTitle = tabTitle
                }
            }
        }

        groupAdapter.update(items)

        // 全体を再描画する
        groupAdapter.notifyDataSetChanged()
    }

    private val onItemClickListener = OnItemClickListener { item, _ ->
        if (item is TabListItem) {
            mainActivityViewModel.sideMenuClicked.postValue(item.index)
        }
    }
    private val onItemLongClickListener = OnItemLongClickListener { item, _ ->
        if (item is TabListItem) {
            mainActivityViewModel.sideMenuLongClicked.postValue(item.index)
        }
        false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logger.dd("start")

        binding = FragmentNavigationDrawerBinding.inflate(inflater, container, false)

        groupAdapter = GroupAdapter()
        groupAdapter.setOnItemClickListener(onItemClickListener)
        groupAdapter.setOnItemLongClickListener(onItemLongClickListener)

        val isLightTheme = Theme.currentTheme.isLightTheme
        if (!isLightTheme) {
            binding.pageConfigButton.setTextColor(android.graphics.Color.WHITE)
        }

        val tabListRecyclerView = binding.tabListRecyclerView
        tabListRecyclerView.layoutManager = LinearLayoutManager(context)
        tabListRecyclerView.adapter = groupAdapter

        logger.dd("sideMenuBackgroundImage: ${TPConfig.sideMenuBackgroundImage}")

        val sideMenuBackgroundImageMode = TPConfig.sideMenuBackgroundImage.value
        if (sideMenuBackgroundImageMode == SideMenuBackgroundImageConfig.SHOW_BACKGROUND_OF_PROFILE.rawValue) {
            binding.backgroundImageBelowProfile.visibility = View.GONE // 非表示
            binding.backgroundImageBackgroundOfProfile.visibility = View.VISIBLE // 背景表示
        } else if (sideMenuBackgroundImageMode == SideMenuBackgroundImageConfig.SHOW_BELOW_PROFILE.rawValue) {
            binding.backgroundImageBelowProfile.visibility = View.VISIBLE // 背景表示
            binding.backgroundImageBackgroundOfProfile.visibility = View.GONE // 非表示
        } else if (sideMenuBackgroundImageMode == SideMenuBackgroundImageConfig.INVISIBLE.rawValue) {
            binding.backgroundImageBelowProfile.visibility = View.GONE // 非表示
            binding.backgroundImageBackgroundOfProfile.visibility = View.GONE // 非表示
        }

        viewModel.visiblePageConfigButton.observe(viewLifecycleOwner, { visible: Boolean? ->
            binding.pageConfigButton.visibility = if (visible == true) View.VISIBLE else View.GONE
        })

        profileViewModel.userWrap.observe(viewLifecycleOwner, { userWrap: UserWrap ->
            profileRenderer.renderUser(userWrap, binding, requireContext(), mImageGetter)
            updateSupportArea()
        })

        binding.backgroundImageBackgroundOfProfile.setOnClickListener { showUserBackgroundProfileBanner() }
        binding.profileIcon.setOnClickListener { viewModel.showAccountListMenu(activity) }
        binding.profileName.setOnClickListener { viewModel.showAccountListMenu(activity) }
        binding.profileScreenName.setOnClickListener { viewModel.showAccountListMenu(activity) }
        binding.backgroundImageBelowProfile.setOnClickListener { showUserBackgroundProfileBanner() }

        // タブ設定
        binding.pageConfigButton.setOnClickListener {
            val fennoRia = activity as FennoRia? ?: return@setOnClickListener

            val intent = Intent(fennoRia, TabEditActivityAlias::class.java)
            fennoRia.tabEditActivityLauncher.launch(intent)
        }

        // サイドメニュー背景イメージ表示モード toggle
        binding.backgroundImageBelowProfile.setOnLongClickListener {
            toggleSideMenuBackgroundImageMode()
            true
        }
        binding.backgroundImageBackgroundOfProfile.setOnLongClickListener {
            toggleSideMenuBackgroundImageMode()
            true
        }

        mainActivityViewModel.unreadCountUpdated.observe(viewLifecycleOwner, "NavigationDrawerFragment") {
            logger.d("unreadCountUpdated(NavigationDrawer), current-tab[${mainActivityViewModel.currentTab}]")
            updateTabList(mainActivityViewModel.currentTab)
        }
        mainActivityViewModel.unreadCountCache.observe(viewLifecycleOwner, {
            logger.dd("未読件数更新")
            updateTabList(-1)
        })
        mainActivityViewModel.setupSideMenuEvent.observe(viewLifecycleOwner, {
            setupSideMenu()
        })

        mainActivityViewModel.sideMenuSupportAreaUpdated.observe(viewLifecycleOwner, {
                updateSupportArea()
        })

        // 表示中のページ反映
        mainActivityViewModel.currentTabLiveData.observe(viewLifecycleOwner, { currentPage: Int ->
            logger.dd("currentPage[" + currentPage + "][" + items.size + "]")
            val size = items.size
            if (currentPage >= 0 && currentPage < size) {
                var index = 0
                for (item in items) {
                    if (item.setLeftColorLabelIndicatorEnable(index == currentPage)) {
                        groupAdapter.notifyItemChanged(index)
                    }
                    index++
                }
            }
        })

        return binding.root
    }

}
