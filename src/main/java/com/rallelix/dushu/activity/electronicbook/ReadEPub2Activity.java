/*
 * Shows an EPUB's chapters as a list and the chosen chapter's text, with previous and next buttons
 * to step between chapters. initData passes the book path to the nested presenter, which unpacks
 * and parses the book on one worker thread and posts the chapter list back to showBookToc.
 * Choosing a row or turning calls openChapter, which records the index in current and asks the
 * presenter for that chapter's text. showChapterRead ignores any answer whose index no longer
 * equals current. The chapters and titles lists share indexes: the list view shows titles, and
 * chapters holds each chapter's file path.
 */
package com.rallelix.dushu.activity.electronicbook;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.electronicbook.book.Zip;
import com.rallelix.dushu.activity.electronicbook.epubview.ReaderCallback;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.BookMixAToc;
import com.rallelix.dushu.bean.ChapterRead;
import com.rallelix.dushu.contract.BookReadContract;
import com.rallelix.dushu.view.BookStatus;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads a bought EPUB (extra "filename" = its path): the chapter list from the book's spine and
 * table of contents, and the text of the chosen chapter.
 */
public class ReadEPub2Activity extends DSActivity implements BookReadContract.View, ReaderCallback {
    private ListView lv_chapters;
    private ScrollView sv_text;
    private TextView tv_text;
    private View linear_bottom;
    /**
     * One entry per spine chapter, in reading order; each link is a canonical file path, and
     * titles holds the title at the same index.
     */
    private final List<BookMixAToc.mixToc.Chapters> chapters = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EpubPresenter presenter;
    /**
     * Index of the chapter last asked for; -1 until one is chosen, so a first turn backwards finds
     * -2 and shows the first-chapter toast.
     */
    private int current = -1;

    @Override
    public int setLayoutId() {
        return R.layout.activity_read_epub;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.epub_title));
        showRightText(getResources().getString(R.string.epub_toc));
        lv_chapters = (ListView) findViewById(R.id.lv_chapters);
        sv_text = (ScrollView) findViewById(R.id.sv_text);
        tv_text = (TextView) findViewById(R.id.tv_text);
        linear_bottom = findViewById(R.id.linear_bottom);
        // The adapter is built on the titles list itself, so showBookToc refills that list in
        // place and then only needs notifyDataSetChanged.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles);
        lv_chapters.setAdapter(adapter);
        lv_chapters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChapter(position);
            }
        });
        findViewById(R.id.title_right_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's right text flips between the chapter list and the reading view.
                showToc(lv_chapters.getVisibility() != View.VISIBLE);
            }
        });
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleToolBarVisible();
            }
        });
        findViewById(R.id.tv_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turn(-1);
            }
        });
        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turn(1);
            }
        });
    }

    @Override
    public void initData() {
        // Each book is unpacked into its own folder under cache/epub, named after the book's file
        // name, and that folder is reused on later opens.
        presenter = new EpubPresenter(new File(getCacheDir(), "epub"));
        presenter.attachView(this);
        presenter.getBookMixAToc(getIntent().getStringExtra("filename"), "chapters");
    }

    /**
     * The chapter list and the reading view with its bottom bar are never shown together.
     */
    private void showToc(boolean show) {
        lv_chapters.setVisibility(show ? View.VISIBLE : View.GONE);
        sv_text.setVisibility(show ? View.GONE : View.VISIBLE);
        linear_bottom.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void openChapter(int index) {
        // current is set before the request so that showChapterRead accepts only this chapter's
        // answer.
        current = index;
        showToc(false);
        hideToolBarIfVisible();
        presenter.getChapterRead(getPageHref(index), index);
    }

    /**
     * Out-of-range steps only show a toast. For example, with 5 chapters and current 4, a step of
     * 1 gives 5, which is >= 5, so the last-chapter toast shows; with current 0, a step of -1
     * gives -1 and the first-chapter toast shows.
     */
    private void turn(int step) {
        BookStatus status;
        if (current + step < 0) {
            status = BookStatus.NO_PRE_PAGE;
        } else if (current + step >= chapters.size()) {
            status = BookStatus.NO_NEXT_PAGE;
        } else {
            openChapter(current + step);
            status = BookStatus.LOAD_SUCCESS;
        }
        if (status == BookStatus.NO_PRE_PAGE) {
            UIUtils.showToastSafe(getResources().getString(R.string.epub_first));
        } else if (status == BookStatus.NO_NEXT_PAGE) {
            UIUtils.showToastSafe(getResources().getString(R.string.epub_last));
        }
    }

    @Override
    public void showBookToc(List<BookMixAToc.mixToc.Chapters> bookToc) {
        // Both lists are rebuilt in the same order, so list position i opens chapters.get(i).
        chapters.clear();
        chapters.addAll(bookToc);
        titles.clear();
        for (BookMixAToc.mixToc.Chapters c : bookToc) {
            titles.add(c.getTitle());
        }
        adapter.notifyDataSetChanged();
        showToc(true);
    }

    @Override
    public void showChapterRead(ChapterRead.Chapter chapterRead, int symbol) {
        // Answers come back in request order on one worker, so if chapter 3 and then chapter 4 are
        // asked for quickly, chapter 3's answer arrives while current is 4 and is dropped.
        if (symbol != current) {
            return;
        }
        setTitleText(titles.get(symbol));
        tv_text.setText(chapterRead.getBody());
        // A new chapter starts at its top, not at the previous chapter's scroll offset.
        sv_text.scrollTo(0, 0);
    }

    @Override
    public void netError(int state) {
        UIUtils.showToastSafe(getResources().getString(R.string.epub_error));
    }

    @Override
    public void showError() {
        UIUtils.showToastSafe(getResources().getString(R.string.epub_error));
    }

    @Override
    public void complete() {
    }

    @Override
    public String getPageHref(int pageIndex) {
        // The link is the canonical path the presenter stored, and getChapterRead reads that file
        // directly.
        return chapters.get(pageIndex).getLink();
    }

    @Override
    public void toggleToolBarVisible() {
        View bar = findViewById(R.id.title_bar);
        bar.setVisibility(bar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void hideToolBarIfVisible() {
        // Hides the title bar by reusing the toggle, so both paths change visibility the same way.
        if (findViewById(R.id.title_bar).getVisibility() == View.VISIBLE) {
            toggleToolBarVisible();
        }
    }

    @Override
    protected void onDestroy() {
        // presenter is still null if the screen is destroyed before initData ran. Detaching first
        // means results already posted find no view and show nothing.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Unpacks the EPUB (a zip) into dir and reads its OPF package: the spine gives the chapter
     * files in reading order, the NCX table of contents their titles. The work runs on one worker
     * thread in call order; the answers reach the view on the main thread.
     */
    static class EpubPresenter implements BookReadContract.Presenter<BookReadContract.View> {
        /**
         * Root under which each book is unpacked.
         */
        private final File dir;
        private BookReadContract.View view;
        /**
         * A single thread, so unpacking and chapter reads run one at a time in call order, and a
         * chapter read never runs against a half-unpacked book.
         */
        private final ExecutorService worker = Executors.newSingleThreadExecutor();
        private final Handler main = new Handler(Looper.getMainLooper());
        /**
         * Shared by both requests; it runs on the main thread and skips the call once the view is
         * detached.
         */
        private final Runnable showError = new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.showError();
                }
            }
        };

        EpubPresenter(File dir) {
            this.dir = dir;
        }

        @Override
        public void attachView(BookReadContract.View view) {
            this.view = view;
        }

        @Override
        public void detachView() {
            view = null;
            // shutdown lets queued tasks finish, but their results find view null and are dropped.
            worker.shutdown();
        }

        /** bookId is the EPUB's path. */
        @Override
        public void getBookMixAToc(final String bookId, String viewChapters) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File book = new File(bookId);
                        File root = new File(dir, book.getName());
                        // Unpacks only when container.xml is missing, so a book opened before is
                        // not extracted again.
                        if (!new File(root, "META-INF/container.xml").exists()) {
                            Zip.unzip(book, root);
                        }
                        // container.xml's rootfile full-path gives the OPF package's location
                        // relative to the unpacked root; jsoup returns the attribute of the first
                        // rootfile that has one.
                        String opfPath = xml(new File(root, "META-INF/container.xml")).select("rootfile").attr("full-path");
                        File opf = new File(root, opfPath);
                        Document pkg = xml(opf);
                        // Manifest ids map to hrefs relative to the OPF file's folder; the spine
                        // and the NCX reference are both resolved through this map.
                        Map<String, String> hrefs = new HashMap<>();
                        for (Element item : pkg.select("manifest > item")) {
                            hrefs.put(item.attr("id"), item.attr("href"));
                        }
                        Map<String, String> names = new HashMap<>();
                        // The spine's toc attribute names the NCX's manifest id. When it is
                        // missing or the file is absent, names stays empty and every chapter gets
                        // a numeric title.
                        String ncx = hrefs.get(pkg.select("spine").attr("toc"));
                        if (ncx != null && new File(opf.getParentFile(), ncx).exists()) {
                            File ncxFile = new File(opf.getParentFile(), ncx);
                            for (Element point : xml(ncxFile).select("navPoint")) {
                                // The part after # is dropped, so links into one chapter file all
                                // key on that file.
                                String src = point.select("content").attr("src").split("#")[0];
                                // Paths are made canonical so NCX links, which are relative to the
                                // NCX's folder, and spine hrefs, which are relative to the OPF's
                                // folder, match. For example, with the OPF and the NCX both in
                                // OEBPS/, src "text/c1.xhtml" and href "text/c1.xhtml" both become
                                // …/OEBPS/text/c1.xhtml.
                                String file = new File(ncxFile.getParentFile(), src).getCanonicalPath();
                                Element label = point.select("navLabel").first();
                                // When several entries point into one file, the first label in
                                // document order is kept.
                                if (label != null && !names.containsKey(file)) {
                                    names.put(file, label.text());
                                }
                            }
                        }
                        final List<BookMixAToc.mixToc.Chapters> list = new ArrayList<>();
                        for (Element ref : pkg.select("spine > itemref")) {
                            String href = hrefs.get(ref.attr("idref"));
                            // An itemref whose idref is not in the manifest is skipped and takes
                            // no number.
                            if (href == null) {
                                continue;
                            }
                            String file = new File(opf.getParentFile(), href).getCanonicalPath();
                            BookMixAToc.mixToc.Chapters chapter = new BookMixAToc.mixToc.Chapters();
                            chapter.setLink(file);
                            // An unlabelled chapter is titled by its 1-based place among the kept
                            // chapters; for example, the third kept chapter becomes "3".
                            chapter.setTitle(names.containsKey(file) ? names.get(file) : String.valueOf(list.size() + 1));
                            list.add(chapter);
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.showBookToc(list);
                                }
                            }
                        });
                    } catch (Exception e) {
                        main.post(showError);
                    }
                }
            });
        }

        /** url is the chapter file's path. */
        @Override
        public void getChapterRead(final String url, final int chapterSeq) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Chapters are parsed as HTML from the file path that getPageHref
                        // supplied.
                        Document doc = Jsoup.parse(new File(url), "UTF-8");
                        final ChapterRead.Chapter chapter = new ChapterRead.Chapter();
                        // The body's markup goes through Html.fromHtml and then toString, which
                        // keeps only plain text without styling; trim removes leading and trailing
                        // blank lines.
                        chapter.setBody(Html.fromHtml(doc.body().html()).toString().trim());
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.showChapterRead(chapter, chapterSeq);
                                }
                            }
                        });
                    } catch (IOException e) {
                        main.post(showError);
                    }
                }
            });
        }

        /**
         * Parses with jsoup's XML parser so tag names and namespaced structure are kept as
         * written; the stream is closed in finally even if parsing throws.
         */
        private static Document xml(File file) throws IOException {
            FileInputStream in = new FileInputStream(file);
            try {
                return Jsoup.parse(in, "UTF-8", "", Parser.xmlParser());
            } finally {
                in.close();
            }
        }
    }
}
