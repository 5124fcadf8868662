-- Texts: the list's groups (categories with the icon image_module_main_englishultra_text_<open_keyword>) and children (texts); the test reads a text's text_en.
CREATE TABLE [categories] ([open_sorting] INTEGER, [open_keyword] TEXT, [open_text_number_title] TEXT, [title_en] TEXT, [title_de] TEXT);
INSERT INTO [categories] VALUES (1, 'daily', 'c1', 'Daily life', 'Alltag');
INSERT INTO [categories] VALUES (2, 'nature', 'c2', 'Nature', 'Natur');
CREATE TABLE [texts] ([open_sorting] INTEGER, [open_text_number_title] TEXT, [open_text_number_data] TEXT, [subtitle_en] TEXT, [subtitle_de] TEXT, [text_en] TEXT);
INSERT INTO [texts] VALUES (1, 'c1', 'c1t1', 'My Morning', 'Mein Morgen', '<p>Every day I go to work at eight. My sister goes to school by bus. Yesterday we were late, and the teacher was angry. Now I have a new alarm clock on my table.</p>');
INSERT INTO [texts] VALUES (2, 'c1', 'c1t2', 'At the Shop', 'Im Laden', '<p>The shop is small, but the bread is fresh. The apples are red. The baker has a cat, and it was asleep under the chair.</p>');
INSERT INTO [texts] VALUES (1, 'c2', 'c2t1', 'The Forest', 'Der Wald', '<p>The forest is quiet in the morning.</p><p>Birds sing in the trees.</p><p>Deer go to the lake.</p><p>Last year a storm came, and many trees were down.</p>');
INSERT INTO [texts] VALUES (2, 'c2', 'c2t2', 'The River', 'Der Fluss', '<p>The river has clean water. Children swim in it in summer. Last year the fish had gone away, but now they are back.</p>');
