package com.ss.union.game.sdk.core.provider;

import androidx.core.content.FileProvider;

/**
 * @FileName: com.ss.union.game.sdk.core.provider.LGCommonFileProvider
 * @Description: 文件存储对象
 */
public class LGCommonFileProvider extends FileProvider {
}
